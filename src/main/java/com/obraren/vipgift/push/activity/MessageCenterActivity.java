/*
 * Shows the stored messages as plain text rows in a ListView built in code. onCreate fills the
 * list once and registers with the default EventBus. handlePushEvent rebuilds every row from
 * MessageStore, and onDestroy unregisters.
 */
package com.obraren.vipgift.push.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obraren.vipgift.push.data.MessageInfo;
import com.obraren.vipgift.push.data.MessageStore;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.push.net.DateTextFormatter;
import events.PushEvent;

/**
 * 消息中心：消息列表，收到推送事件时刷新
 */
public class MessageCenterActivity extends Activity {
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        setContentView(listView);
        // refresh needs the adapter created above; called before it exists, adapter.clear would
        // throw NullPointerException.
        refresh();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void handlePushEvent(PushEvent event) {
        refresh();
    }

    private void refresh() {
        List<String> rows = new ArrayList<>();
        for (MessageInfo info : MessageStore.getInstance(this).getMessages()) {
            // Each row is the title, two spaces and the time as relative text, then the content on
            // a second line; a null title or content prints as "null".
            rows.add(info.getTitle() + "  " + DateTextFormatter.getInstance().formatRelative(info.getTime())
                    + "\n" + info.getContent());
        }
        // Clearing and re-adding replaces the whole list, so rows keep the store's newest-first
        // order.
        adapter.clear();
        adapter.addAll(rows);
    }
}
