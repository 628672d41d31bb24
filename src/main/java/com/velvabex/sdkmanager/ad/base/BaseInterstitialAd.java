/*
 * Interstitial base class: each hook sends its own interstitial event through EventManager and
 * then the matching BaseAd notify call, with show left to the implementation.
 */
package com.velvabex.sdkmanager.ad.base;

import android.os.Bundle;

import com.velvabex.sdkmanager.event.EventManager;

/**
 * 插屏广告
 *
 */
@SuppressWarnings( "unused")
public abstract class BaseInterstitialAd extends BaseAd {

    public BaseInterstitialAd() {
        this.adType = "InterstitialAd";
    }

    protected void onAdClicked() {
        EventManager.sendEvent("krq_ad_interstitial_on_clicked", new Bundle());

        notifyClick();
    }

    protected void onAdClosed() {
        EventManager.sendEvent("krq_ad_interstitial_on_closed", new Bundle());

        notifyClose();
    }

    protected void onAdError(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("message", message);
        EventManager.sendEvent("krq_ad_interstitial_on_error", bundle);

        notifyError(code, message);
    }

    protected void onAdLoaded() {
        // Resets earnAmount so only a value set after this load is reported by onAdShown.
        earnAmount = 0;
        EventManager.sendEvent("krq_ad_interstitial_on_loaded", new Bundle());

        notifyLoad();
    }

    protected void onAdShown() {
        EventManager.sendEvent("krq_ad_interstitial_on_shown", new Bundle());

        // Reports earnings, if any are positive, before the show notification.
        sendOnEarnEvent();

        notifyShow();
    }

    /**
     * 展示
     */
    public abstract void show();
}
