/*
 * Global debug flag; volatile makes a value set on one thread visible to reads on others.
 */
package debug;

/**
 * 调试开关
 */
public final class DebugMode {
    private static volatile boolean sDebug;

    private DebugMode() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
