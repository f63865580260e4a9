/*
 * Process-wide singleton flag for whether the app is in the foreground. It is volatile, so a value
 * written on one thread is seen by readers on others.
 */
package appstate;

/**
 * 应用前后台状态
 */
public class AppStateTracker {
    private static final AppStateTracker INSTANCE = new AppStateTracker();

    private volatile boolean foreground;

    public static AppStateTracker getInstance() {
        return INSTANCE;
    }

    public void onForeground() {
        foreground = true;
    }

    public void onBackground() {
        foreground = false;
    }

    public boolean isForeground() {
        return foreground;
    }
}
