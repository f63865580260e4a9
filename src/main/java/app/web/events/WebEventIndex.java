/*
 * Gives EventBus a prebuilt handler entry for WebActivity's login handling, stored in a static map
 * that is filled once at class load and read by getSubscriberInfo.
 */
package app.web.events;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import com.obraren.business.utils.contacts.LoginEvent;
import com.obraren.business.web.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class WebEventIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {
        // The two-argument entry defaults to ThreadMode.POSTING, priority 0 and not sticky, so
        // handleLoginEvent runs on whichever thread posts the LoginEvent.
        register(new SimpleSubscriberInfo(WebActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleLoginEvent", LoginEvent.class),
        }));
    }

    private static void register(SubscriberInfo info) {
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Classes not registered here get null.
        SubscriberInfo info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
