/*
 * Clears the app's static singletons and flags by reflection, from a table of class and field
 * names, before the real onCreate runs. It also drops EventBus's default bus, recycles the Cocos
 * bridge and pops every activity off the ActivityStack. Only then does it call the real
 * VipgiftApplication.onCreate.
 */
package testing;

import com.obraren.business.cocos.bridge.CocosBridgeHandle;
import com.obraren.business.utils.ActivityStack;
import com.obraren.vipgift.application.VipgiftApplication;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * The real application, started fresh for each test: Robolectric keeps one class loader for many
 * tests, so the process-wide state a new process would not have is dropped before onCreate.
 */
public class TestVipgiftApplication extends VipgiftApplication {
    /**
     * A two-element row names a class and one of its static fields, which is set to false if it is
     * a primitive boolean and to null otherwise. A three-element row names a class, a static
     * holder field on it, and an instance field of the holder's object; that field is set to null
     * while the holder is kept.
     */
    private static final String[][] SINGLETONS = {
            {"com.obraren.vipgift.application.MainAppProxy", "sdkInitialized"},
            {"component.AppComponentHolder", "INSTANCE", "pushService"},
            {"component.AppComponentHolder", "INSTANCE", "uploadService"},
            {"com.obraren.business.utils.AdLaunchManager", "INSTANCE", "pageLaunchChecker"},
            {"user.account.UserManager", "instance"},
            {"app.notification.NotificationHelper", "instance"},
            {"com.obraren.vipgift.push.data.MessageStore", "instance"},
            {"com.obraren.vipgift.push.PushManager", "instance"},
            {"com.obraren.business.net.VolleyQueueFactory", "sQueue"},
            {"com.obraren.business.net.VolleyQueueFactory", "sDeferredQueue"},
            {"com.obraren.business.net.VolleyQueueFactory", "sLimitedQueue"},
            {"com.obraren.business.net.NetDebugInterceptorHolder", "instance"},
            {"com.obraren.business.net.NetConfig", "instance"},
            {"user.account.AccountNetClient", "instance"},
            {"app.push.net.PushRequestManager", "instance"},
            {"app.net.AdService", "instance"},
    };

    @Override
    public void onCreate() {
        try {
            // greenrobot's EventBus keeps its default bus in this static field. Nulling it makes
            // the next getDefault build a new bus with no subscribers left from earlier tests.
            setStatic(EventBus.class, "defaultInstance", null);
            for (String[] singleton : SINGLETONS) {
                Class<?> type = Class.forName(singleton[0]);
                if (singleton.length == 2) {
                    // The type check is needed because Field.set with null on a primitive boolean
                    // field throws.
                    setStatic(type, singleton[1], type.getDeclaredField(singleton[1]).getType() == boolean.class ? false : null);
                } else {
                    Field holder = type.getDeclaredField(singleton[1]);
                    holder.setAccessible(true);
                    Field field = type.getDeclaredField(singleton[2]);
                    field.setAccessible(true);
                    // holder.get(null) reads the static holder object. If that holder is null,
                    // Field.set on an instance field throws NullPointerException, which ends as
                    // the IllegalStateException below.
                    field.set(holder.get(null), null);
                }
            }
        } catch (Exception e) {
            // A class or field that can't be found or set stops the application start, instead of
            // leaving that state from the last test in place.
            throw new IllegalStateException(e);
        }
        CocosBridgeHandle.recycle();
        ActivityStack stack = ActivityStack.getInstance();
        // Removes the top activity until getTopActivity gives null.
        while (stack.getTopActivity() != null) {
            stack.removeActivity(stack.getTopActivity());
        }
        // Called last, so the app initializes against the cleared singletons.
        super.onCreate();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
