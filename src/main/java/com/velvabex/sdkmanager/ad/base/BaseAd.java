/*
 * Shared reporting for every ad type. A subclass sets adType in its constructor, and each notify
 * method logs under that tag and calls reportEvent. reportEvent turns adType into an event
 * category and sends a JSON payload through EventManager. sendOnEarnEvent also reports the current
 * earnAmount and, when it is positive, posts it with the stored user id to the game server.
 */
package com.velvabex.sdkmanager.ad.base;

import android.os.Build;

import com.velvabex.sdkmanager.HttpUtils;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.event.EventManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告功能接口
 *
 */
@SuppressWarnings( "unused")
public abstract class BaseAd {
    protected String adPosId;
    /**
     * Any value not matched in reportEvent's switch, including this default and "OfferWallAd", is
     * reported under UnknownAdEvent.
     */
    protected String adType = "Invalid";
    /**
     * Reset to 0 by the subclasses' onAdLoaded. It is the event value only for OnEarn; every other
     * event sends 0.
     */
    protected int earnAmount = 0;

    private void reportEvent(String name, int code, String description) {
        String category;
        switch (adType) {
            case "BannerAd" -> category = "BannerAdEvent";
            case "FullScreenVideoAd" -> category = "FullScreenVideoAdEvent";
            case "InterstitialAd" -> category = "InterstitialAdEvent";
            case "NativeAd" -> category = "NativeAdEvent";
            case "RewardVideoAd" -> category = "RewardVideoAdEvent";
            case "SplashAd" -> category = "SplashAdEvent";
            default -> category = "UnknownAdEvent";
        }

        JSONObject data = new JSONObject();
        // A JSONException here is only printed, and the event is still sent with the fields put so
        // far. For example, notifyError(3, "timeout") on a reward video gives category
        // RewardVideoAdEvent, value 0, and event OnError with code 3 in the payload.
        try {
            data.put("adPosId", adPosId);
            data.put("event", name);
            data.put("code", code);
            data.put("msg", description);
            data.put("device", Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventManager.sentVelvabexEvent(category, name.equals("OnEarn") ? earnAmount : 0, data.toString());
    }

    protected void notifyClick() {
        KLog.d(adType, "on click.");
        reportEvent("OnClick", 0, "");
    }

    protected void notifyClose() {
        KLog.d(adType, "on close.");
        reportEvent("OnClose", 0, "");
    }

    protected void notifyComplete() {
        KLog.d(adType, "on complete.");
        reportEvent("OnComplete", 0, "");
    }

    protected void notifyError(int code, String description) {
        KLog.d(adType, "onError: code:%d msg:%s", code, description);
        reportEvent("OnError", code, description);
    }

    protected void notifyLoad() {
        KLog.d(adType, "on load.");
        reportEvent("OnLoad", 0, "");
    }

    protected void notifyShow() {
        KLog.d(adType, "on show.");
        reportEvent("OnShow", 0, "");
    }

    // 初始化
    public abstract void init(String adPosId);

    public void sendOnEarnEvent() {
        // Does nothing for 0 or negative amounts. The user id falls back to "-1" when none is
        // stored, and the server reply or failure is only logged.
        if (earnAmount > 0) {
            KLog.d(adType, "on earn %d分", earnAmount);

            reportEvent("OnEarn", 0, "");

            JSONObject data = new JSONObject();
            try {
                data.put("userId", SDKManager.getMMKV().getString("USER_ID", "-1"));
                data.put("ecpm", earnAmount);
                data.put("adType", adType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpUtils.httpPostWithAppid("https://game.example/default/user/videoAd", data, new HttpUtils.HttpListener() {
                @Override
                public void onFail(JSONObject error) {
                    KLog.d(adType, "report ecpm error " + error.toString());
                }

                @Override
                public void onSuccess(JSONObject response) {
                    KLog.d(adType, "report ecpm " + response.toString());
                }
            });
        }
    }
}
