/*
 * Plain bean for one message center entry, with a getter and setter per field; MessageStore
 * serializes it to and from JSON through these accessors.
 */
package com.obraren.vipgift.push.data;

/**
 * 消息中心的一条消息
 */
public class MessageInfo {
    public static final int TYPE_NORMAL = 1;

    /**
     * MessageStore compares this id to keep a single entry per message in each list.
     */
    private long id;
    private int type;
    private String title;
    private String content;
    private int status;
    /**
     * Passed to DateTextFormatter.formatRelative when the message list builds its rows.
     */
    private long time;
    private int pushType;
    private String extra;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getPushType() { return pushType; }
    public void setPushType(int pushType) { this.pushType = pushType; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
}
