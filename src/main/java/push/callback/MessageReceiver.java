package push.callback;

import com.xiaomi.xmpush.thrift.f_2;

import java.util.List;

/**
 * 接收推送消息的回调。
 */
public interface MessageReceiver {
        /**
         * @param messages f_2
         * @param title           推送标题
         * @param description     推送内容
         */
        void onReceive(List<f_2> messages, String title, String description);
}
