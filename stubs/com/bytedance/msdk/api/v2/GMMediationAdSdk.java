/* Stand-in for the GroMore ad SDK (not available here): SDK entry point. initialize() "loads" the config and
   posts configLoad() on the main looper to every registered callback, including ones registered later. */
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class GMMediationAdSdk {
    private static final List<GMSettingConfigCallback> configCallbacks = new ArrayList<>();
    private static boolean configLoaded;
    private static GMConfigUserInfoForSegment userInfoForSegment;

    private GMMediationAdSdk() {
    }

    /**
     * This stub returns fixed text, while the real SDK reports its own version.
     */
    public static String getSdkVersion() {
        return "1.0.0-standin";
    }

    public static void initialize(Context context, GMAdConfig config) {
        configLoaded = true;
        for (GMSettingConfigCallback callback : new ArrayList<>(configCallbacks)) {
            postConfigLoad(callback);
        }
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        configCallbacks.add(callback);
        if (configLoaded) {
            postConfigLoad(callback);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        configCallbacks.remove(callback);
    }

    public static void setUserInfoForSegment(GMConfigUserInfoForSegment userInfo) {
        userInfoForSegment = userInfo;
    }

    // Delivered only if the callback is still registered when the message runs.
    private static void postConfigLoad(GMSettingConfigCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (configCallbacks.contains(callback)) {
                callback.configLoad();
            }
        });
    }
}
