/*
 * Keeps two lists of MessageInfo in the private SharedPreferences file push_messages, each stored
 * as one JSON array under its own key. insertMessage and addMessage both go through put. put reads
 * the list, drops entries with the same id, inserts the new one first and writes the list back.
 * getMessages reads the all-messages list.
 */
package com.obraren.vipgift.push.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import app.push.constants.PushConstants;

/**
 * 消息存储：全部消息与新消息各存为一个 json 列表，同一 id 只存一条
 */
public class MessageStore {
    private static MessageStore instance;

    private final SharedPreferences preferences;

    private MessageStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("push_messages", Context.MODE_PRIVATE);
    }

    public static synchronized MessageStore getInstance(Context context) {
        if (instance == null) {
            instance = new MessageStore(context);
        }
        return instance;
    }

    /**
     * 写入全部消息
     */
    public void insertMessage(MessageInfo info) {
        put(PushConstants.MessageKeys.allMessageKey, info);
    }

    /**
     * 记为新消息
     */
    public void addMessage(MessageInfo info) {
        put(PushConstants.MessageKeys.newMessageKey, info);
    }

    public List<MessageInfo> getMessages() {
        return read(PushConstants.MessageKeys.allMessageKey);
    }

    private synchronized void put(String key, MessageInfo info) {
        // Read, change and write happen in one synchronized method, so two concurrent puts on the
        // instance cannot overwrite each other's update.
        List<MessageInfo> messages = read(key);
        // Walking backwards keeps indexes valid while removing; for example ids [7, 3, 7] with a
        // new id 7 become [3], then [7, 3].
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getId() == info.getId()) {
                messages.remove(i);
            }
        }
        messages.add(0, info);
        // commit writes synchronously, so the calling thread waits for the disk write.
        preferences.edit().putString(key, JSON.toJSONString(messages)).commit();
    }

    private synchronized List<MessageInfo> read(String key) {
        String json = preferences.getString(key, null);
        // A missing key, or JSON that parses to null, yields an empty mutable list, so callers get
        // a list they can add to.
        List<MessageInfo> messages = json == null ? null : JSON.parseArray(json, MessageInfo.class);
        return messages == null ? new ArrayList<>() : messages;
    }
}
