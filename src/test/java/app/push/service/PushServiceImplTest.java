/*
 * Exercises PushServiceImpl under Robolectric: choosing a push vendor by device manufacturer,
 * restoring saved tokens, saving and handing on the Getui client id, storing the welcome message,
 * building notifications and creating channels. setUp nulls the NotificationHelper and
 * MessageStore singletons before it makes a fresh service. Build.MANUFACTURER is rewritten through
 * reflection so that one test can switch vendor, and the main Looper is idled wherever work is
 * posted.
 */
package app.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.widget.ListView;

import com.obraren.business.utils.AppContextHolder;
import com.obraren.business.utils.PreferenceStore;
import com.obraren.vipgift.push.PushActivityHelper;
import com.obraren.vipgift.push.PushDispatcher;
import com.obraren.vipgift.push.PushHelper;
import com.obraren.vipgift.push.PushManager;
import com.obraren.vipgift.push.activity.MessageCenterActivity;
import com.obraren.vipgift.push.data.MessageStore;
import com.obraren.vipgift.push.service.PushReceiverIntentService;
import com.obraren.vipgift.push.service.PushSupportService;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.notification.ChannelInfo;
import app.notification.NotificationHelper;
import app.push.events.PushEventIndex;
import user.account.UserManager;

@RunWith(RobolectricTestRunner.class)
public class PushServiceImplTest {
    private Application app;
    private PushServiceImpl service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        // These static fields otherwise keep instances across tests in the same JVM; nulling them
        // drops whatever an earlier test left behind.
        ReflectionHelpers.setStaticField(NotificationHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(MessageStore.class, "instance", null);
        service = new PushServiceImpl();
        service.init(app);
    }

    /**
     * MANUFACTURER is static final, so only reflection can change it; code that reads it
     * afterwards sees the new name.
     */
    private static void manufacturer(String name) {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", name);
    }

    @Test
    public void pushStartPicksTheVendorByChannelType() {
        // Clears Getui's service class first so that the null check below shows initGetui set none
        // on Xiaomi.
        ReflectionHelpers.setField(com.igexin.sdk.PushManager.getInstance(), "pushService", null);
        manufacturer("Xiaomi");
        // On Xiaomi the SDK init registers with MiPush and starts the push manager, while
        // initGetui leaves Getui's service unset.
        service.initPushSdk(app);
        service.initGetui();
        assertNotNull(MiPushClient.getRegisteredAppId());
        assertNull(com.igexin.sdk.PushManager.getInstance().getPushService());
        assertTrue(PushManager.getInstance(app).isStarted());

        manufacturer("HUAWEI");
        // HUAWEI starts the activity helper, which then attaches to the MessageCenterActivity
        // passed to onActivityCreated.
        service.initPushSdk(app);
        assertTrue(PushActivityHelper.getInstance().isStarted());
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).get();
        service.onActivityCreated(activity);
        assertEquals(activity, PushActivityHelper.getInstance().getAttachedActivity());

        manufacturer("OPPO");
        // The dispatcher is idle before the OPPO init and running after it, and the vivo helper
        // stays idle until its own manufacturer is set.
        assertFalse(PushDispatcher.getInstance().isStarted());
        service.initPushSdk(app);
        assertTrue(PushDispatcher.getInstance().isStarted());
        assertFalse(PushHelper.getInstance().isStarted());

        manufacturer("vivo");
        service.initPushSdk(app);
        assertTrue(PushHelper.getInstance().isStarted());
        service.onActivityResumed(activity);
        // After the vivo init and onActivityResumed, Getui holds the app's own push service and
        // intent service classes.
        assertEquals(PushSupportService.class, com.igexin.sdk.PushManager.getInstance().getPushService());
        assertEquals(PushReceiverIntentService.class, com.igexin.sdk.PushManager.getInstance().getIntentService());
    }

    @Test
    public void restoreRegistersOnlySavedNonEmptyTokens() {
        PreferenceStore store = PreferenceStore.getInstance(app);
        // The Getui client id goes through PreferenceStore, while type codes 11 and 12, an empty
        // Huawei token and a Xiaomi id are written straight into the vipgift_common file.
        store.putString("push_key_clientid_getui", "cid-1");
        store.putBoolean("unused", true);
        store.commit();
        app.getSharedPreferences("vipgift_common", Context.MODE_PRIVATE).edit()
                .putInt("push_key_type_getui", 11).putInt("push_key_type_huawei", 12)
                .putString("push_key_token_huawei", "").putString("push_key_registerid_xiaomi", "x-1").commit();
        // The saved Getui id is registered under its type 11; the empty Huawei token leaves type
        // 12 without a client.
        service.restorePushTokens();
        assertEquals("cid-1", PushManager.getInstance(app).getClient(11));
        assertNull(PushManager.getInstance(app).getClient(12));
    }

    @Test
    public void getuiClientIdIsSavedAtPushStartAndHandedOnOnlyWhenPresent() {
        PreferenceStore store = PreferenceStore.getInstance(app);
        // Only a Huawei token and type are saved here, with no Getui client id yet.
        store.putString("push_key_token_huawei", "h-1");
        store.putInt("push_key_type_huawei", 3);
        store.commit();
        UserManager.getInstance().registerPushClientId();
        // Three seconds of main-Looper time lets any delayed registration run, so the null that
        // follows shows nothing was handed on.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertNull(PushManager.getInstance(app).getClient(3));

        manufacturer("vivo");
        // Clears earlier service starts so that getNextStartedService returns the one initGetui
        // triggers; running that intent service saves the client id.
        shadowOf(app).clearStartedServices();
        service.initGetui();
        Robolectric.buildIntentService(PushReceiverIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        String clientId = store.getString("push_key_clientid_getui", null);
        assertFalse(clientId == null || clientId.isEmpty());
        // The Getui type is saved as 1, and the second registerPushClientId hands the saved id on
        // under that type without any Looper idle.
        assertEquals(1, store.getInt("push_key_type_getui", -1));
        UserManager.getInstance().registerPushClientId();
        assertEquals(clientId, PushManager.getInstance(app).getClient(1));
    }

    @Test
    public void welcomeMessageIsStoredFlaggedAndShownInTheMessageCenter() {
        // Rebuilds EventBus's default instance with the generated PushEventIndex so that the
        // message center's subscribers are found through it.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance",
                EventBus.builder().addIndex(new PushEventIndex()).build());
        ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        // The list is the first child of the content frame and starts with no items.
        ListView list = (ListView) ((android.view.ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0, list.getAdapter().getCount());

        service.showWelcomeMessage();
        // showWelcomeMessage posts its work to the main Looper. After idling, the store holds one
        // message, has_new_message is true, and the open activity's list already shows the
        // message.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MessageStore.getInstance(app).getMessages().size());
        assertTrue(PreferenceStore.getInstance(app).getBoolean("has_new_message", false));
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().startsWith(app.getString(com.obraren.vipgift.push.R.string.new_user_message_title)));
        controller.destroy();
    }

    @Test
    public void notificationsReplacePlaceholdersAndPickStyleSoundAndFlags() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.getSharedPreferences("vipgift_common", Context.MODE_PRIVATE).edit().putString("city", "杭州").commit();
        manufacturer("OPPO");
        // The custom title and text carry placeholders: {城市} becomes the saved city 杭州 and {用户昵称}
        // becomes 亲 in this setup; the eighth argument is 3.
        service.showNotification(app, 7, null, "t", "m", "{城市}的{用户昵称}", "来自{城市}", 3, null, "notify_iphone.mp3");
        Notification system = shadowOf(manager).getNotification(7);
        assertEquals("杭州的亲", system.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("来自杭州", system.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // On OPPO with 3, the notification is ongoing and uses no custom content view.
        assertTrue((system.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertNull(system.contentView);
        // The sound file name, without its extension, resolves to the raw resource of the same
        // name as an android.resource URI.
        assertEquals("android.resource://" + app.getPackageName() + "/" + com.obraren.business.R.raw.notify_iphone,
                system.sound.toString());

        manufacturer("vivo");
        // With null custom texts the plain title t is used, and 1 with sound none leaves only the
        // auto-cancel flag, so the notification is not ongoing.
        service.showNotification(app, 8, null, "t", "m", null, null, 1, null, "none");
        Notification plain = shadowOf(manager).getNotification(8);
        assertEquals("t", plain.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(Notification.FLAG_AUTO_CANCEL, plain.flags);

        // Giving a custom title and text with the same 1 switches to the notification_custom
        // layout.
        service.showNotification(app, 9, null, "t", "m", "标题", "内容", 1, null, "notify_gold.mp3");
        Notification custom = shadowOf(manager).getNotification(9);
        assertEquals(com.obraren.business.R.layout.notification_custom, custom.contentView.getLayoutId());

        // cancelAll clears all three notifications posted above.
        NotificationHelper.getInstance(app).cancelAll();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void customNotificationWaitsForItsPictureFromTheServer() throws Exception {
        MockWebServer server = new MockWebServer();
        // A local MockWebServer serves the app icon PNG as the notification picture.
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(
                Files.readAllBytes(Paths.get("src/main/res/drawable/business_app_icon.png")))));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String picture = "http://127.0.0.1:" + server.getPort() + "/pic.png";
        service.showNotification(app, 10, null, "t", "m", "标题", "内容", 2, picture, "none");
        // With a picture URL and 2, nothing is posted synchronously; the notification waits for
        // the image.
        assertNull(shadowOf(manager).getNotification(10));
        // Up to 200 passes, at most about 10 s of real sleep. Sleeping lets the fetch progress off
        // the main thread, and idling delivers what it posts back.
        for (int i = 0; i < 200 && shadowOf(manager).getNotification(10) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("/pic.png", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        Notification custom = shadowOf(manager).getNotification(10);
        assertEquals(com.obraren.business.R.layout.notification_custom, custom.contentView.getLayoutId());
        assertTrue((custom.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        server.shutdown();
    }

    @Test
    public void channelsAreCreatedSilentOrRecreated() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationHelper helper = NotificationHelper.getInstance(app);
        ChannelInfo info = new ChannelInfo("update", "更新");
        // true, true creates the update channel with no sound and no vibration.
        helper.createChannel(info, true, true);
        NotificationChannel silent = manager.getNotificationChannel("update");
        assertNull(silent.getSound());
        assertFalse(silent.shouldVibrate());
        // Calling again with false, false on the same id still leaves it silent.
        helper.createChannel(info, false, false);
        assertNull(manager.getNotificationChannel("update").getSound());
        // ensureChannel on a new id creates a channel that has a sound.
        helper.ensureChannel(new ChannelInfo("push", "推送"));
        assertNotNull(manager.getNotificationChannel("push").getSound());
    }
}
