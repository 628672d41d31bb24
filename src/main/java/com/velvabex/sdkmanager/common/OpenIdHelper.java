/*
 * It gets an open id, caches it in MMKV under OPEN_ID and hands it to a callback. The static type
 * set through setType chooses the source: the OAID or GAID helper, each loaded by reflection, or a
 * fallback generator for any other type. Every result goes through a wrapping callback, which
 * swaps empty ids and ids that start and end with "0000" for a fallback id, stores the result, and
 * then calls the caller's callback. A cached id is returned at once unless the type is WeChat.
 */
package com.velvabex.sdkmanager.common;

import internal.util.id.generator.OpenIdFallback;

import android.content.Context;

import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.Utils;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OpenIdHelper {
    /**
     * With the default INVALID, getOpenId takes the switch default and stores a fallback id.
     */
    private static OpenIdType type = OpenIdType.INVALID;

    private static void requestGaid(Context context, final Callback callback) {
        try {
            final Class<?> cls = Class.forName("com.velvabex.googleservice.GSSDK");
            final Method method = cls.getMethod("requestGAID", Context.class, Callback.class);
            method.invoke(null, context, callback);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            KLog.i("OpenIdHelper", e.toString());
            Utils.showToast("未集成GoogleService");
            // Reporting "" when the helper is missing makes the wrapping callback store a fallback
            // id, so the caller is still called back once, after a toast.
            callback.onResult("", "");
        }
    }

    private static void requestOaid(Context context, final Callback callback) {
        try {
            final Class<?> cls = Class.forName("com.velvabex.oaidhelper.OAIDHelper");
            final Method method = cls.getMethod("getOAID", Context.class, Callback.class);
            method.invoke(null, context, callback);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            KLog.i("OpenIdHelper", e.toString());
            Utils.showToast("未集成OAID");
            callback.onResult("", "");
        }
    }

    public static void getOpenId(Context context, final Callback realCallback) {
        final MMKV mmkv = SDKManager.getMMKV();
        // With WeChat the cache is skipped. The switch default then generates a fallback id that
        // overwrites OPEN_ID.
        if (mmkv.contains("OPEN_ID") && type != OpenIdType.WeChat) {
            // A cached id comes back with "" as its extra data.
            realCallback.onResult(mmkv.getString("OPEN_ID", ""), "");
            return;
        }
        final Callback callback = (openId, extraData) -> {
            // For example, null, "", or "0000abcd0000" are all replaced by
            // OpenIdFallback.getFallbackId() before being stored.
            if (openId == null || openId.equals("") || (openId.startsWith("0000") && openId.endsWith("0000"))) {
                openId = OpenIdFallback.getFallbackId();
            }
            mmkv.putString("OPEN_ID", openId);
            realCallback.onResult(openId, extraData);
        };
        switch (type) {
            case OAID:
                requestOaid(context, callback);
                break;
            case GAID:
                requestGaid(context, callback);
                break;
            default:
                callback.onResult(OpenIdFallback.getFallbackId(), "");
                break;
        }
    }

    public static void setType(OpenIdType type) {
        OpenIdHelper.type = type;
    }

    public interface Callback {
        void onResult(String openId, String extraData);
    }

    public enum OpenIdType {
        INVALID,
        OAID,
        WeChat,
        GAID,
    }
}
