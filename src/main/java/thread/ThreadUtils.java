/*
 * Two Handlers are created lazily on first use and then shared by all callers: one on the main
 * Looper and one on a single HandlerThread that is started once and never quit. Every public
 * method fetches one of them through a synchronized getter and then posts, delays or removes a
 * Runnable. The alias methods at the end only forward to the UI or work variants. Each Handler
 * feeds one serial queue, so runnables posted to the same thread run one at a time in posting
 * order, and delayed ones run by due time.
 */
package thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 线程工具：主线程与一个后台工作线程上的投递、延时与移除
 */
public final class ThreadUtils {
    private static Handler uiHandler;
    private static Handler workHandler;

    private ThreadUtils() {
    }

    private static synchronized Handler ui() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    /**
     * Synchronized so that concurrent first calls start only one thread; getLooper waits until the
     * new thread has prepared its Looper.
     */
    private static synchronized Handler work() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("vipgift-work");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }

    public static void runInUiThread(Runnable runnable) {
        ui().post(runnable);
    }

    public static void runInUiThreadDelayed(Runnable runnable, long delayMillis) {
        ui().postDelayed(runnable, delayMillis);
    }

    public static void removeFromUiThread(Runnable runnable) {
        ui().removeCallbacks(runnable);
    }

    public static void runInWorkThread(Runnable runnable) {
        work().post(runnable);
    }

    public static void runInWorkThreadDelayed(Runnable runnable, long delayMillis) {
        work().postDelayed(runnable, delayMillis);
    }

    public static void removeFromWorkThread(Runnable runnable) {
        work().removeCallbacks(runnable);
    }

    /**
     * 在主线程执行：已在主线程且不要求投递时立即执行，否则投递到主线程
     */
    public static void execute(Runnable runnable, boolean post) {
        if (!post && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            runInUiThread(runnable);
        }
    }

    /**
     * Defaults to posting, so even on the main thread the runnable runs later and never inside the
     * caller.
     */
    public static void execute(Runnable runnable) {
        execute(runnable, true);
    }

    public static void run(Runnable runnable) {
        runInUiThread(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        runInUiThread(runnable);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        runInUiThreadDelayed(runnable, delayMillis);
    }

    public static void runInBackground(Runnable runnable) {
        runInWorkThread(runnable);
    }

    public static void runInWorkerThread(Runnable runnable) {
        runInWorkThread(runnable);
    }
}
