/*
 * Starts crash reporting with upgrade checks and registers the device for cloud push when the
 * application process is created. onCreate runs init first, which configures a Bugly strategy and
 * the static Beta upgrade settings before calling Bugly.init. It then runs initCloudChannel, which
 * initializes the push factory and registers with a callback that only logs the result.
 */
package com.prinonor.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.prinonor.R;

public class BaseApp extends Application {
    private static final String TAG = "BaseApp";
    @Override
    public void onCreate() {
        super.onCreate();

        init();

        initCloudChannel(this);
    }

    private void init() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppChannel("free");
        strategy.setAppVersion("1.0.0");
        strategy.setAppPackageName("com.prinonor.free");
        // The delay is in milliseconds, so 10000L waits 10 seconds after start before reporting.
        strategy.setAppReportDelay(10000L);  //改为10s进行上报
        //自动初始化开关
        Beta.autoInit = true;
        //自动检查更新
        Beta.autoCheckUpgrade = true;
        //延迟初始化
        Beta.initDelay = 10 * 1000;
        //通知栏图标
        Beta.defaultBannerId = R.mipmap.ic_launcher;
        Beta.showInterruptedStrategy= true;

        // 初始化Bugly
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false,strategy);
    }
    /**
     * 初始化云推送通道
     * @param applicationContext
     */
    private void initCloudChannel(Context applicationContext) {
        // The factory is initialized before getCloudPushService is asked for the service; success
        // or the error code and message only reach the log.
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d(TAG, "init cloudchannel success");
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.d(TAG, "init cloudchannel failed -- errorcode:" + s + " -- errorMessage:" + s1);
            }
        });
    }
}
