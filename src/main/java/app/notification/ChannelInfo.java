/*
 * Immutable pair of a notification channel's id and display name.
 */
package app.notification;

/**
 * 通知渠道信息
 */
public class ChannelInfo {
    public final String id;
    public final String name;

    public ChannelInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
