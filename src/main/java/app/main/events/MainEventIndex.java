/*
 * Holds precomputed EventBus subscriber descriptions for SplashScreen and MainActivity, so
 * EventBus can find their handler methods from this table instead of scanning the classes. The
 * static block fills one shared map once, when the class loads, and getSubscriberInfo only reads
 * from it.
 */
package app.main.events;

import events.OverlayAdEvent;
import events.SplashClickEyeEvent;

import app.bridge.BridgeCallback;
import app.bridge.BridgeMarker;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import com.obraren.business.router.account.AccountEvent;
import com.obraren.main.MainActivity;
import com.obraren.main.view.SplashScreen;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class MainEventIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {
        // The true argument asks EventBus to check superclasses too; the five-argument entry means
        // priority 0 and sticky, so overlayAd also gets the last posted OverlayAdEvent when
        // SplashScreen registers.
        register(new SimpleSubscriberInfo(SplashScreen.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("overlayAd", OverlayAdEvent.class, ThreadMode.MAIN, 0, true),
        }));

        register(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("deviceActivate", AccountEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("getLaunchStatus", BridgeCallback.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPullBack", BridgeMarker.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSplashClickEye", SplashClickEyeEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * The map is keyed by subscriber class, so registering the same class twice keeps only the
     * later entry.
     */
    private static void register(SubscriberInfo info) {
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Unlisted classes get null, which EventBus treats as not covered by this index.
        SubscriberInfo info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
