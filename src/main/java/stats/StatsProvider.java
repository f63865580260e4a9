package stats;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * 统计模块的订阅索引
 */
public interface StatsProvider extends SubscriberInfoIndex {
}
