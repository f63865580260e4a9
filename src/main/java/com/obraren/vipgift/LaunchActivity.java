/*
 * Launch screen that gates entry to MainActivity. onCreate drops a duplicate launcher instance and
 * stops one channel after a fixed cutoff. Otherwise it hands requestPermission to the ad SDK's
 * privacy check as its continuation. requestPermission either waits for
 * MustCheckPermissionActivity to return RESULT_OK or goes straight to handleActivityResult. That
 * method starts device activation and opens MainActivity either at once or from the activation
 * callback. Every exit goes through the overridden finish, so the screen closes without animation.
 */
package com.obraren.vipgift;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.obraren.base.utils.ToastUtils;
import com.obraren.business.activity.BaseActivity;
import com.obraren.business.permission.MustCheckPermissionActivity;
import com.obraren.business.router.account.AccountEvent;
import com.obraren.business.utils.AdLaunchManager;
import com.obraren.main.MainActivity;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.vipgift.application.MainAppProxy;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.Objects;

import permissions.dispatcher.PermissionUtils;

import channel.ChannelManager;
import component.AppComponentHolder;
import app.link.AppConfig;
import stats.StatsTracker;

public class LaunchActivity extends BaseActivity {
    /**
     * Request code matched in onActivityResult; only this code together with RESULT_OK continues
     * the flow.
     */
    private static final int REQUEST_PERMISSTION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //非栈底Activity，直接结束
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && Objects.equals(getIntent().getAction(), Intent.ACTION_MAIN)) {
            finish();
            return;
        }

        //指定渠道在截止日期后不再继续启动
        String channel = ChannelManager.getChannel(getApplicationContext());
        // For the channel equal to AppConfig.settingCapM, once the current time passes the cutoff
        // a toast is shown and onCreate returns before the privacy check, so this screen stays
        // open and nothing further starts.
        if (TextUtils.equals(channel, AppConfig.settingCapM)) {
            // Only year, month and day are overwritten; hour, minute and second keep the current
            // time of day from getInstance.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, 2021);
            calendar.set(Calendar.MONTH, Calendar.MARCH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            long now = System.currentTimeMillis();
            if (now > calendar.getTimeInMillis()) {
                ToastUtils
                        .makeText(this,
                                "",
                                Toast.LENGTH_LONG).show();
                return;
            }
        }

        // requestPermission runs only as the SDK's callback, so nothing below starts until the
        // privacy check completes.
        SceneAdSdk.checkPrivacyAgreement(this, this::requestPermission);
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        com.obraren.business.utils.LogUtils.logi("LaunchActivity", "requestPermission");
        // Both branches end in handleActivityResult: directly here, or through onActivityResult
        // once the permission screen returns.
        if (MustCheckPermissionActivity.needRequestPermission(this)) {
            //权限检测界面需要用户点击确认是否允许，所以用startActivityForResult
            Intent intent = new Intent(this, MustCheckPermissionActivity.class);
            startActivityForResult(intent, REQUEST_PERMISSTION);
        } else {
            //如果不需要弹窗权限请求，则证明用户之前做了选择，则相当于已授权，直接触发handleActivityResult
            handleActivityResult();
        }
    }

    /**
     * 进入首页
     */
    private void gotoMainActivity() {
        com.obraren.business.utils.LogUtils.logi("LaunchActivity", "gotoMainActivity");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing keeps the launch screen out of the back stack behind MainActivity.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the user backing out, leaves this screen open with
        // nothing further started.
        if (requestCode == REQUEST_PERMISSTION && resultCode == RESULT_OK) {
            handleActivityResult();
        }
    }

    /**
     * 处理权限流程
     */
    private void handleActivityResult() {
        com.obraren.business.utils.LogUtils.logi("LaunchActivity", "handleActivityResult");
        // When the wait is skipped, activation runs with no callback and MainActivity opens at
        // once; otherwise MainActivity opens only when the SDK calls back, and the user stays here
        // until then.
        if (AdLaunchManager.getInstance().shouldSkipActivateWait()) {
            deviceActivate(null);
            gotoMainActivity();
        } else {
            deviceActivate(this::gotoMainActivity);
        }
    }

    private void deviceActivate(DeviceActivateCallback callback) {

        // Value passed to the SDK: 1 when the permission check passes and 2 when it fails,
        // matching the two log labels.
        int result = 1;
        if (!PermissionUtils.hasSelfPermissions(this, new String[]{})) {
            result = 2;
        }

        // Third-party start-up runs before activation is requested; initMainProcessIfAgreed
        // returns at once if it already ran in this process.
        com.obraren.business.utils.LogUtils.logi("LaunchActivity", "deviceActivate:" + (result == 1 ? "有读取设备权限" : "无读取设备权限"));
        // 初始化第三方SDK
        MainAppProxy.initMainProcessIfAgreed();
        //SDK设备激活
        SceneAdSdk.deviceActivate(result, deviceActivateBean -> {
            // On the SDK's reply, the activation channel and natural-channel flag are stored, a
            // sticky AccountEvent is posted so subscribers registering later still get it, and
            // only then the optional callback fires.
            com.obraren.business.utils.LogUtils.logi("LaunchActivity", "deviceActivate:" + deviceActivateBean.activityChannel + "," + deviceActivateBean.isNatureChannel);
            //设置activity渠道到AppComponentHolder中
            AppComponentHolder.getInstance().getChannelService().setActivityChannel(deviceActivateBean.activityChannel);
            AdLaunchManager.getInstance().setNatureChannel(deviceActivateBean.isNatureChannel);
            EventBus.getDefault().postSticky(new AccountEvent());
            if (callback != null) {
                callback.onDeviceActivate();
            }
        });
        // Reported right after the activation request is issued, without waiting for its reply.
        StatsTracker.getInstance().report();
    }

    @Override
    public void finish() {
        // Applies to every finish here, including the early duplicate-instance exit and the one in
        // gotoMainActivity.
        super.finish();
        //关闭界面切换动画
        overridePendingTransition(0, 0);
    }

}
