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

    private final boolean enableFlag=false;

    public NonMainAppProxy(Application application) {
        super(application);
    }

    @Override
    public void init() {
        DebugMode.setDebug(enableFlag);
        //友盟SDK debug模式
        UMConfigure.setLogEnabled(DebugMode.isDebug());

        String umengKey = MetaDataUtils.getMetaDataInApp("UMENG_APPKEY");
        String umengChannel = String.valueOf(ChannelManager.getChannel(application));

        // pre-init 友盟统计
        UMConfigure.preInit(application, umengKey, umengChannel);

        // 开启页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        PrettyFormatStrategy sceneConfig = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(enableFlag)
                .methodCount(0)
                .methodOffset(7)
                .tag("vipgift_net")
                .build();
        AndroidLogAdapter sceneCallback = new AndroidLogAdapter(sceneConfig) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        };
        Logger.addLogAdapter(sceneCallback);
    }
}
