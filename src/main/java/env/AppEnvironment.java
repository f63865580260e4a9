/*
 * Reports whether requests are real by returning AppContextHolder.isEnabled().
 */
package env;

import com.obraren.business.utils.AppContextHolder;

/**
 * 请求环境：是否为真实请求
 */
public final class AppEnvironment {
    private AppEnvironment() {
    }

    public static boolean get() {
        return AppContextHolder.isEnabled();
    }
}
