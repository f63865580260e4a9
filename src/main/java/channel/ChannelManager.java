/*
 * Returns the app channel from the manifest meta-data key CHANNEL. It falls back to the build
 * constant when the key is absent or the lookup throws.
 */
package channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.link.AppConfig;

/**
 * 应用渠道：清单中的 meta-data CHANNEL，没有该项时为构建渠道
 */
public final class ChannelManager {
    private ChannelManager() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey("CHANNEL")) {
                // Bundle.getString returns null when the entry exists but is not a string, such as
                // a numeric value, so callers can receive null from this line.
                return info.metaData.getString("CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppConfig.channel;
    }
}
