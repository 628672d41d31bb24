/*
 * Native ad base class with load, show, click and error hooks that send native events and then
 * BaseAd notifications; unlike the banner it has no close hook.
 */
package com.velvabex.sdkmanager.ad.base;

import android.app.Activity;
import android.os.Bundle;

import com.velvabex.sdkmanager.event.EventManager;

/**
 * 原生广告
 *
 */
@SuppressWarnings( "unused")
public abstract class BaseNativeAd extends BaseAd {
    public BaseNativeAd() {
        this.adType = "NativeAd";
    }

    protected void onAdClicked() {
        EventManager.sendEvent("krq_ad_native_on_clicked", new Bundle());

        notifyClick();
    }

    /**
     * 隐藏
     */
    public abstract void hide();

    protected void onAdError(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("message", message);
        EventManager.sendEvent("krq_ad_native_on_error", bundle);

        notifyError(code, message);
    }

    protected void onAdLoaded() {
        // Clearing the earn amount on load keeps an earlier ad's value out of the report made in
        // onAdShown.
        earnAmount = 0;
        EventManager.sendEvent("krq_ad_native_on_loaded", new Bundle());

        notifyLoad();
    }

    protected void onAdShown() {
        EventManager.sendEvent("krq_ad_native_on_shown", new Bundle());

        sendOnEarnEvent();

        notifyShow();
    }

    /**
     * 展示
     */
    public abstract void show(Activity activity, int x, int y, int width, int height);

    /**
     * The variant with a view id does nothing unless a subclass overrides it.
     */
    public void show(Activity activity, int x, int y, int width, int height, int viewId) {
    }
}
