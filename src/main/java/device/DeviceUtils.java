/*
 * Static helpers that read the screen density, the connection type and the system HTTP agent
 * string.
 */
package device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 设备信息
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static int getDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * 网络类型：wifi、mobile 或 none
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as "none"; any connected type
        // other than Wi-Fi, such as Ethernet, reports "mobile".
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        // Returns an empty string instead of null when the http.agent property is unset.
        return agent == null ? "" : agent;
    }
}
