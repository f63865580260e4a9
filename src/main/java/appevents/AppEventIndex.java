/*
 * EventBus subscriber index that returns null for every class, so it adds no subscriber info.
 */
package appevents;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * 应用模块的订阅索引；应用模块的订阅者都已列在各模块的索引中，这里没有条目
 */
public class AppEventIndex implements SubscriberInfoIndex {
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return null;
    }
}
