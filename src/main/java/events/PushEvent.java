/*
 * Immutable event carrying one int kind code, set once in the constructor.
 */
package events;

/**
 * 推送事件，what 为事件类型（4：新消息）
 */
public class PushEvent {
    private final int what;

    public PushEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
