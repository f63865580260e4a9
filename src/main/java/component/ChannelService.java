/*
 * Reads the activation channel from the account preferences. updateActivityChannel fills it from
 * the app's channel while it is still empty. Writing goes through UserManager.
 */
package component;

import android.text.TextUtils;

import com.obraren.business.utils.AppContextHolder;
import com.obraren.business.utils.PreferenceStore;

import channel.ChannelManager;
import user.account.UserManager;

/**
 * 激活渠道服务：渠道号保存在账号偏好 activity_channel 中
 */
public class ChannelService {
    public static final String KEY_ACTIVITY_CHANNEL = "activity_channel";

    public String getActivityChannel() {
        return PreferenceStore.getAccountPreferences(AppContextHolder.getContext()).getString(KEY_ACTIVITY_CHANNEL, null);
    }

    /**
     * 保存激活渠道，变化时上报
     */
    public void setActivityChannel(String activityChannel) {
        UserManager.getInstance().updateActivityChannel(activityChannel);
    }

    /**
     * 还没有激活渠道时，以应用渠道作为激活渠道
     */
    public void updateActivityChannel() {
        // Empty covers both a missing key, read as null, and an empty string; a non-empty stored
        // value makes this a no-op.
        if (TextUtils.isEmpty(getActivityChannel())) {
            setActivityChannel(ChannelManager.getChannel(AppContextHolder.getContext()));
        }
    }

}
