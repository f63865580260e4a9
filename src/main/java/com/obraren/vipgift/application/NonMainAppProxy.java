/*
 * Start-up shared by every process, called directly in secondary processes and through super.init
 * in the main one. It fixes DebugMode from debugEnabled and pre-initialises Umeng with the
 * manifest key and packaged channel. It then enables automatic page collection and installs a
 * pretty-logger adapter.
 */
package com.obraren.vipgift.application;

import android.app.Application;

import com.blankj.utilcode.util.MetaDataUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import channel.ChannelManager;
import debug.DebugMode;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * 非主进程代理
 */
public class NonMainAppProxy extends BaseAppProxy {

    private final boolean debugEnabled=false;

    public NonMainAppProxy(Application application) {
        super(application);
    }

    @Override
    public void init() {
        DebugMode.setDebug(debugEnabled);
        //友盟SDK debug模式
        UMConfigure.setLogEnabled(DebugMode.isDebug());

        String umengKey = MetaDataUtils.getMetaDataInApp("UMENG_APPKEY");
        String umengChannel = String.valueOf(ChannelManager.getChannel(application));

        // pre-init 友盟统计
        UMConfigure.preInit(application, umengKey, umengChannel);

        // 开启页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(debugEnabled)
                .methodCount(0)
                .methodOffset(7)
                .tag("vipgift_net")
                .build();
        // isLoggable returns false for every priority and tag, so nothing is printed through this
        // adapter and the format settings above never show.
        AndroidLogAdapter logAdapter = new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        };
        Logger.addLogAdapter(logAdapter);
    }
}
