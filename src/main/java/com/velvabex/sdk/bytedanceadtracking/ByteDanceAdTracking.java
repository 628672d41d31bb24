/*
 * Reports game lifecycle events to the server through AdTracking.reportToServer and, when a reply
 * has code 0, also to the applog library. reportInit is the entry point: it sets the instance flag
 * inited, which every other report method requires. After the activation reply it always sends a
 * register report. The static app id must be set through setAppId before the activation reply
 * arrives, or the library is never configured.
 */
package com.velvabex.sdk.bytedanceadtracking;

import android.app.Application;

import com.bytedance.applog.a_2;
import com.bytedance.applog.b;
import com.bytedance.applog.l;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.adtracking.AdTracking;
import com.velvabex.sdkmanager.adtracking.AdTrackingAdapter;

public class ByteDanceAdTracking extends AdTrackingAdapter {
    private static final String TAG = "ByteDanceAdTracking";

    private static String oceanEngineAppId = "";
    /**
     * Set before the first server call, so repeated reportInit calls do nothing and the other
     * reports are ignored until it is set.
     */
    private boolean inited = false;

    @Override
    public void reportInit() {
        if (inited) {
            return;
        }
        inited = true;

        AdTracking.reportToServer(1,
                code -> {
                    KLog.d(TAG, "上报激活：" + code);
                    if (code == 0) {
                        reportInitToOceanEngine();
                    }
                    // Runs for every reply code, so a register report with method "Android"
                    // follows activation even when the code was not 0.
                    reportRegister("Android", true);
                }
        );
    }

    @Override
    public void reportRegister(String method, boolean success) {
        if (!inited) {
            return;
        }
        AdTracking.reportToServer(2,
                code -> {
                    KLog.d(TAG, "上报注册：" + code);
                    if (code == 0) {
                        reportRegisterToOceanEngine(method, success);
                    }
                }
        );
    }

    @Override
    public void reportPurchase(String orderNo, boolean success) {
        if (!inited) {
            return;
        }
        AdTracking.reportToServer(3,
                code -> {
                    KLog.d(TAG, "上报付费：" + code);
                    if (code == 0) {
                        reportPurchaseToOceanEngine(orderNo, success);
                    }
                }
        );
    }

    @Override
    public void reportKeyAction(String keyAction) {
        if (!inited) {
            return;
        }
        // A null key action is sent as an empty string.
        AdTracking.reportToServer(25, keyAction == null ? "" : keyAction,
                code -> KLog.d(TAG, "上报关键行为：" + code));
    }

    @Override
    public String readChannel(Application application) {
        return a.c.a.a.a_2.e(application);
    }

    private void reportInitToOceanEngine() {
        if (!inited) {
            return;
        }
        if (oceanEngineAppId.equals("")) {
            // Without an app id the library is never started, though the server reports still go
            // out.
            return;
        }
        // Needs SDKManager.getGameActivity() to be non-null when the server reply arrives.
        String channel = readChannel(SDKManager.getGameActivity().getApplication());
        if(channel.equals("")) {
            // An empty channel falls back to the literal 官方.
            channel = "官方";
        }
        l config = new l(oceanEngineAppId, channel);

        // configure and start the ocean engine SDK
        config.X(0);
        config.V(true);
        config.U(true);
        a_2.n(SDKManager.getGameActivity().getApplication(), config);
        inited = true;
        KLog.d(TAG, "上报激活：巨量引擎SDK (appid:" + oceanEngineAppId + " channel:" + channel + ")");
    }

    private void reportRegisterToOceanEngine(String method, boolean success) {
        if (!inited) {
            return;
        }
        b.b(method, success);
        KLog.d(TAG, "上报注册：巨量引擎SDK");
    }

    private void reportPurchaseToOceanEngine(String orderNo, boolean success) {
        if (!inited) {
            return;
        }
        KLog.d(TAG, "上报付费：巨量引擎SDK");
        b.a("AWARD", orderNo, "1", 1, "Video", "Video", success, 1);
    }

    public static void setAppId(String appid) {
        // Read only in reportInitToOceanEngine, so a new value takes effect at the next activation
        // reply.
        oceanEngineAppId = appid;
    }
}
