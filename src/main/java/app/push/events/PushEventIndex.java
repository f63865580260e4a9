/*
 * Gives EventBus a prebuilt handler table for MessageCenterActivity, so handlePushEvent is found
 * without scanning that class. The static block fills a shared map once, at class load, and
 * getSubscriberInfo looks classes up in it.
 */
package app.push.events;

import events.PushEvent;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import com.obraren.vipgift.push.activity.MessageCenterActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class PushEventIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {
        // The three-argument entry means priority 0 and not sticky, with delivery on the main
        // thread; true lets EventBus look at superclasses as well.
        register(new SimpleSubscriberInfo(MessageCenterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handlePushEvent", PushEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void register(SubscriberInfo info) {
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class not registered above.
        SubscriberInfo info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
