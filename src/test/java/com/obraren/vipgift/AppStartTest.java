/*
 * Covers application start-up and the screens that follow it. It checks EventBus wiring, the
 * deferral of third-party setup until privacy is agreed, the secondary-process proxy, and the
 * launch chain of privacy dialog, permission activity, main screen and one-time login. It also
 * checks channel expiry, a duplicate launcher, the pull-back after backgrounding, the ad page
 * after a long absence, and opening a main tab. launchStatus asks for the launch state through a
 * BridgeCallback posted on the bus. sensorsStoreHolds polls the Sensors SDK's content provider for
 * an event.
 */
package com.obraren.vipgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.obraren.business.permission.MustCheckPermissionActivity;
import com.obraren.business.scenead.ADSdkPageLaunchChecker;
import com.obraren.business.utils.ActivityStack;
import com.obraren.business.utils.AdLaunchManager;
import com.obraren.business.utils.AppContextHolder;
import com.obraren.business.utils.PreferenceStore;
import com.obraren.main.AdPageActivity;
import com.obraren.main.GameFragment;
import com.obraren.main.MainActivity;
import com.obraren.vipgift.application.MainAppProxy;
import com.obraren.vipgift.application.NonMainAppProxy;
import com.obraren.vipgift.push.activity.MessageCenterActivity;
import com.obraren.vipgift.push.data.MessageInfo;
import com.obraren.vipgift.push.data.MessageStore;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.bridge.BridgeCallback;
import app.bridge.BridgeMarker;
import app.link.AppConfig;
import app.link.WebUrls;
import appstate.AppStateTracker;
import component.AppComponentHolder;
import events.PushEvent;
import testing.ServerTestBase;
import user.account.UserManager;
import wendu.dsbridge.CompletionHandler;

public class AppStartTest extends ServerTestBase {

    /**
     * The subscriber answers on the main looper, so the looper is drained before reading. If no
     * answer arrived, get(0) throws and fails the test.
     */
    private static String launchStatus() {
        List<String> answers = new ArrayList<>();
        EventBus.getDefault().post(new BridgeCallback(new CompletionHandler<String>() {
            public void complete(String value) { answers.add(value); }
            public void complete() { }
            public void setProgressData(String value) { }
        }));
        shadowOf(Looper.getMainLooper()).idle();
        return answers.get(0);
    }

    @Test
    public void startWiresTheBusChannelsAndDefersThirdPartiesUntilPrivacyIsAgreed() {
        // Right after start the context holder is set, privacy is not yet agreed and no activity
        // channel is set.
        assertEquals(app, AppContextHolder.getContext());
        assertFalse(AdLaunchManager.getInstance().isPrivacyAgreed());
        assertNull(AppComponentHolder.getInstance().getChannelService().getActivityChannel());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The launch status is first reported as normal, and after a BridgeMarker is posted it is
        // reported as pullBack.
        assertTrue(launchStatus().contains("normal"));
        EventBus.getDefault().post(new BridgeMarker());
        assertTrue(launchStatus().contains("pullBack"));

        // Inserting a message and posting PushEvent(4) makes the open message center show one
        // entry. Its list is the first child of the content view.
        ActivityController<MessageCenterActivity> center = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        MessageInfo message = new MessageInfo();
        message.setId(1);
        message.setTitle("hello");
        MessageStore.getInstance(app).insertMessage(message);
        EventBus.getDefault().post(new PushEvent(4));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) ((android.view.ViewGroup) center.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The update_download notification channel exists and has no sound.
        assertNull(manager.getNotificationChannel("update_download").getSound());

        // By this point privacy is agreed, the channel service holds AppConfig.channel and the
        // page launch checker is the ADSdk one, unlike the state checked at the start of the test.
        assertTrue(AdLaunchManager.getInstance().isPrivacyAgreed());
        assertEquals(AppConfig.channel, AppComponentHolder.getInstance().getChannelService().getActivityChannel());
        assertTrue(AdLaunchManager.getInstance().getPageLaunchChecker() instanceof ADSdkPageLaunchChecker);
        main.destroy();
        center.destroy();
    }

    @Test
    public void agreedPrivacyStartsThirdPartiesAtStartAndOtherProcessesDoLess() throws Exception {
        app.getSharedPreferences("vipgift_common", Context.MODE_PRIVATE).edit().putBoolean("privacy_agreed", true).commit();
        // The default EventBus instance is cleared so that any use by NonMainAppProxy would
        // recreate it. It stays null, no download channel is created and no channel is set.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.deleteNotificationChannel("update_download");
        new NonMainAppProxy(app).init();
        assertNull(ReflectionHelpers.getStaticField(EventBus.class, "defaultInstance"));
        assertNull(manager.getNotificationChannel("update_download"));
        assertNull(AppComponentHolder.getInstance().getChannelService().getActivityChannel());

        // a later cold start: the Sensors SDK was not started yet in this process
        ((Map<?, ?>) ReflectionHelpers.getStaticField(SensorsDataAPI.class.getSuperclass(), "sInstanceMap")).clear();
        // With privacy already agreed, the main-process proxy sets the channel and checker during
        // init and records app_start within 20 rounds, about 1 s.
        new MainAppProxy(app).init();
        assertEquals(AppConfig.channel, AppComponentHolder.getInstance().getChannelService().getActivityChannel());
        assertTrue(AdLaunchManager.getInstance().getPageLaunchChecker() instanceof ADSdkPageLaunchChecker);
        assertTrue(sensorsStoreHolds("app_start", 20));
    }

    @Test
    public void launchAgreesAsksPermissionsActivatesOpensTheMainScreenAndLogsIn() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        LaunchActivity launch = controller.get();
        // Accepting the privacy dialog starts MustCheckPermissionActivity for a result.
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent permissionIntent = shadowOf(launch).getNextStartedActivityForResult().intent;
        assertEquals(MustCheckPermissionActivity.class.getName(), permissionIntent.getComponent().getClassName());
        MustCheckPermissionActivity permission = Robolectric.buildActivity(MustCheckPermissionActivity.class, permissionIntent).setup().get();
        // An empty permission result gives RESULT_OK, after which no further permission request is
        // needed.
        permission.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(Activity.RESULT_OK, shadowOf(permission).getResultCode());
        assertFalse(MustCheckPermissionActivity.needRequestPermission(launch));

        AtomicInteger logins = new AtomicInteger();
        // Every request gets a successful envelope; login paths also get userId 42. The increment
        // always yields a positive number here, so it only counts logins.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                boolean login = request.getPath().startsWith("/hh-account-service/api/account/login?shandle=");
                return new MockResponse().setBody("{\"result\":{\"status\":1,\"errorcode\":0}"
                        + (login && logins.incrementAndGet() > 0 ? ",\"data\":{\"userId\":\"42\"}}" : "}"));
            }
        });
        // Delivering the permission result starts MainActivity and finishes the launch activity,
        // with the channel set and privacy agreed.
        shadowOf(launch).receiveResult(permissionIntent, Activity.RESULT_OK, null);
        Intent mainIntent = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        assertEquals(AppConfig.channel, AppComponentHolder.getInstance().getChannelService().getActivityChannel());
        assertTrue(AdLaunchManager.getInstance().isPrivacyAgreed());

        Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        // Waiting for the login event, up to 200 rounds or about 10 s, also gives the login
        // response time to be stored before userId is read.
        boolean loginStored = sensorsStoreHolds("login", 200);
        assertEquals("42", UserManager.getInstance().getLoginInfo().userId);
        assertTrue(loginStored);
        // A second main screen plus one more second of looper time must not log in again, so the
        // count stays at 1.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1, logins.get());
    }

    /** Whether the Sensors store holds the event, waiting up to the given number of 50 ms rounds for it. */
    private boolean sensorsStoreHolds(String event, int rounds) throws InterruptedException {
        // Matches the JSON fragment "event":"<name>" inside the stored rows, polling the same way
        // engineRan does in the bridge test.
        String entry = "\"event\":\"" + event + "\"";
        for (int i = 0; i < rounds && !sensorsStore().contains(entry); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return sensorsStore().contains(entry);
    }

    /** The events the Sensors SDK keeps in its own store. */
    private String sensorsStore() {
        StringBuilder events = new StringBuilder();
        // try-with-resources closes the cursor; a null cursor gives an empty string. The data
        // column of every row is concatenated.
        try (Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://" + app.getPackageName() + ".SensorsDataContentProvider/events"), null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                events.append(cursor.getString(cursor.getColumnIndex("data")));
            }
        }
        return events.toString();
    }

    @Test
    public void expiredChannelStopsAndDuplicateLauncherFinishes() {
        // Setting the CHANNEL meta-data to AppConfig.settingCapM stops the launch: no dialog, one
        // toast and no started activity. The key is removed again before the next part.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString("CHANNEL", AppConfig.settingCapM);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(app).getNextStartedActivity());
        metaData.remove("CHANNEL");

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<LaunchActivity> duplicate = Robolectric.buildActivity(LaunchActivity.class, launcher);
        // A launch activity that is not the task root finishes at once, without showing the
        // privacy dialog.
        shadowOf(duplicate.get()).setIsTaskRoot(false);
        duplicate.setup();
        assertTrue(duplicate.get().isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backgroundPullsTheAppBackAndLongAbsenceShowsTheAdPage() {
        PreferenceStore store = PreferenceStore.getInstance(app);
        // With a 5 s pop interval, nothing is started after 4 s in the background. At 5 s
        // LaunchActivity starts, HAS_CALLBACK_POP is stored and the launch status becomes
        // pullBack.
        app.getSharedPreferences("vipgift_common", Context.MODE_PRIVATE).edit().putInt("CALLBACK_POP_INTERVAL_SEC", 5).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppStateTracker.getInstance().isForeground());
        assertEquals(main.get(), ActivityStack.getInstance().getTopActivity());

        main.pause().stop();
        assertFalse(AppStateTracker.getInstance().isForeground());
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(LaunchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(store.getBoolean("HAS_CALLBACK_POP", false));
        assertTrue(launchStatus().contains("pullBack"));

        // the away time is measured on the wall clock: the app was stopped 11 minutes ago
        ReflectionHelpers.setField(app, "mLastStopTime", System.currentTimeMillis() - Duration.ofMinutes(11).toMillis());
        // Coming back to the foreground after an 11-minute absence opens AdPageActivity.
        main.start();
        assertEquals(AdPageActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // After the main screen is fully torn down, the activity stack has no top activity.
        main.resume().pause().stop().destroy();
        assertNull(ActivityStack.getInstance().getTopActivity());
    }

    @Test
    public void openMainTabOpensTheMainScreenOnTheTab() {
        // The first argument becomes the main screen's current tab and the second is passed as the
        // classifyIndex extra; the first fragment is the GameFragment.
        WebUrls.openMainTab(0, 3);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("classifyIndex", -1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(0, main.getCurrentTab());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof GameFragment);
    }
}
