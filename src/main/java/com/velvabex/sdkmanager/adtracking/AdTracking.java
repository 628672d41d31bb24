/*
 * Ad-tracking calls go to an adapter class loaded by reflection in initSDK, and this class also
 * reports numbered events to a server over HTTP. initSDK must run first. Until it sets the static
 * adapter, readChannel returns "" and every report method does nothing. initSDK also saves the
 * channel to MMKV and calls the static init methods of two other optional classes by reflection; a
 * missing class is logged and skipped. reportToServer builds its query from MMKV values and turns
 * the server reply into an integer code for the listener.
 */
package com.velvabex.sdkmanager.adtracking;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.velvabex.sdkmanager.HttpUtils;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class AdTracking {

    /**
     * Stays null until the reflective load in initSDK succeeds; each method below checks it before
     * forwarding.
     */
    private static AdTrackingAdapter adapter = null;

    /**
     * 采集渠道号
     * @return 渠道号, 未初始化时为空字符串
     */
    public static String readChannel(Application context) {
        return adapter != null ? adapter.readChannel(context) : "";
    }

    public interface InitCallback {
        void onSuccess();
    }

    public interface ReportListener {
        void onSuccess(int code);
    }

    public static void initSDK(Application context, final InitCallback callback) {
        // 初始化广告投放跟踪SDK
        try {
            // This needs a public no-argument constructor. If the class is absent, the exception
            // is logged and adapter keeps its prior value, which is null on the first call.
            adapter = (AdTrackingAdapter) Class.forName("com.velvabex.sdk.bytedanceadtracking.ByteDanceAdTracking").newInstance();
            KLog.d("AdTracking", "ReadChannel:%s", adapter.readChannel(context));
            // The channel is stored in MMKV so sentVelvabexEvents can send it later without holding
            // the adapter.
            SDKManager.getMMKV().putString("CHANNEL_VALUE", adapter.readChannel(context));
            KLog.d("AdTracking", "Save Channel %s to local", SDKManager.getMMKV().getString("CHANNEL_VALUE", ""));
            // Flushes the MMKV write to storage so the channel is kept even if the process ends
            // soon after.
            SDKManager.getMMKV().sync();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            KLog.i("AdTracking", e.toString());
        }

        // 初始化 AdJust
        try {
            @SuppressLint("PrivateApi") final Class<?> cls = Class.forName("com.velvabex.sdk.adjusthelper.AdjustHelper");
            // The null target means init is a static method with no parameters.
            cls.getMethod("init").invoke(null);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            KLog.i("AdTracking", e.toString());
        }

        // 初始化 Tenjin
        try {
            @SuppressLint("PrivateApi") final Class<?> cls = Class.forName("com.velvabex.sdk.Tenjin.Tenjin");
            // This calls a static init(Context) with the Application passed to initSDK.
            cls.getMethod("init", Context.class).invoke(null, context);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            KLog.i("AdTracking", e.toString());
        }

        // 至此, 早期SDK初始化流程结束, 进行回调
        callback.onSuccess();
    }

    //上报初始化成功事件
    public static void reportInit() {
        if (null != adapter) {
            adapter.reportInit();
        }
    }

    /**
     * 上报关键行为
     * @param key_action key_action
     */
    public static void reportKeyAction(String key_action) {
        if (null != adapter) {
            adapter.reportKeyAction(key_action);
        }
    }

    //上报付费状态
    public static void reportPurchase(String orderNo, boolean success) {
        if (null != adapter) {
            adapter.reportPurchase(orderNo, success);
        }
    }

    //上报注册状态
    public static void reportRegister(String method, boolean success) {
        if (null != adapter) {
            adapter.reportRegister(method, success);
        }
    }

    //上报事件到服务器, 不带 key_action
    public static void reportToServer(int event_type, ReportListener listener) {
        reportToServer(event_type, "", listener);
    }

    /**
     * DefaultLocale is suppressed because the only numeric placeholder is %d for event_type.
     */
    @SuppressLint("DefaultLocale")
    public static void reportToServer(int event_type, String key_action, ReportListener listener) {
        StringBuilder url = new StringBuilder();
        // oaid comes from OPEN_ID and uid from USER_ID, each "" when unset. For example,
        // event_type 3 with nothing stored gives "...?oaid=&uid=&event_type=3".
        url.append(String.format("https://game.reporting.example/default/put/reportAndroid?oaid=%s&uid=%s&event_type=%d",
                SDKManager.getMMKV().getString("OPEN_ID", ""),
                SDKManager.getMMKV().getString("USER_ID", ""),
                event_type));
        // Only a non-null, non-empty key_action adds the parameter. It is URL-encoded.
        if (key_action != null && !key_action.equals("")) {
            url.append("&key_action=");
            url.append(Uri.encode(key_action));
        }
        KLog.d("AdTracking", "上报链接:" + url.toString());
        HttpUtils.httpGetWithAppid(url.toString(), new HttpUtils.HttpListener() {
            @Override
            public void onSuccess(JSONObject result) {
                KLog.d("AdTracking", "上报结果：" + result.toString());
                try {
                    // A reply with code 0 and data 5 gives the listener 5, and any other code
                    // gives -1. If "code" or "data" is missing, the JSONException is printed and
                    // the listener is not called at all.
                    if (result.getInt("code") == 0) {
                        listener.onSuccess(result.getInt("data"));
                    } else {
                        listener.onSuccess(-1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(JSONObject error) {
                try {
                    // A failed request reports -2, and any exception the listener throws here is
                    // swallowed.
                    listener.onSuccess(-2);
                } catch (Exception e) {

                }
            }
        });
    }
}
