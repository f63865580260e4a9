/*
 * Installs a default uncaught-exception handler that saves a crash summary, then chains to the
 * handler that was set before. The saved summary is the thread name, the exception and the last
 * destroyed page.
 */
package com.obraren.business.crashreport;

import com.obraren.business.utils.AppContextHolder;
import com.obraren.business.utils.PreferenceStore;

/**
 * 崩溃记录：未捕获异常连同最近关闭的页面先记下，再交给原来的处理器
 */
public class CrashReportInit {
    public static final String KEY_LAST_CRASH = "last_crash";

    public void init() {
        // Captured before replacing it so the crash still reaches the earlier handler. Calling
        // init twice adds one more link to the chain.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                PreferenceStore store = PreferenceStore.getInstance(AppContextHolder.getContext());
                store.putString(KEY_LAST_CRASH, thread.getName() + ": " + throwable
                        + " (last page closed: " + CrashReportHelper.getLastDestroyed() + ")");
                // Saved before handing on, because the previous handler may end the process.
                store.commit();
            } catch (Exception ignored) {
                // the crash is still handed on below
            }
            // With no earlier handler, the crash is only recorded here.
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
