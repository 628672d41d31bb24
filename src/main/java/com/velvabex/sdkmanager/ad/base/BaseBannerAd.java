/*
 * Banner reporting hooks for a concrete banner implementation to call. Each hook sends its own
 * named event with EventManager and then calls the matching BaseAd notify method; error events
 * carry the code and message in a Bundle.
 */
package com.velvabex.sdkmanager.ad.base;

import android.app.Activity;
import android.os.Bundle;

import com.velvabex.sdkmanager.event.EventManager;

/**
 * 底部Banner广告
 *
 */
@SuppressWarnings( "unused")
public abstract class BaseBannerAd extends BaseAd {
    public BaseBannerAd() {
        this.adType = "BannerAd";
    }

    protected void onAdClicked() {
        EventManager.sendEvent("krq_ad_banner_on_clicked", new Bundle());

        notifyClick();
    }

    /**
     * 隐藏
     */
    public abstract void hide();

    protected void onAdClosed() {
        EventManager.sendEvent("krq_ad_banner_on_closed", new Bundle());

        notifyClose();
    }

    protected void onAdError(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("message", message);
        EventManager.sendEvent("krq_ad_banner_on_error", bundle);

        notifyError(code, message);
    }

    protected void onAdLoaded() {
        // Clearing the earn amount on each load keeps a value from an earlier ad out of the next
        // report.
        earnAmount = 0;
        EventManager.sendEvent("krq_ad_banner_on_loaded", new Bundle());

        notifyLoad();
    }

    protected void onAdShown() {
        EventManager.sendEvent("krq_ad_banner_on_shown", new Bundle());

        // Runs before notifyShow, so a positive earnAmount set after loading is reported when the
        // banner appears.
        sendOnEarnEvent();

        notifyShow();
    }

    /**
     * 展示
     */
    public abstract void show(Activity activity, int x, int y, int width, int height);
}
