/*
 * Splash ad base class whose listener is told onClosed both when the ad closes and when it fails,
 * so the caller can move on in either case. Each hook also sends a splash event and the matching
 * BaseAd notification.
 */
package com.velvabex.sdkmanager.ad.base;

import android.app.Activity;
import android.os.Bundle;

import com.velvabex.sdkmanager.event.EventManager;

/**
 * 开屏广告
 *
 */
@SuppressWarnings( "unused")
public abstract class BaseSplashAd extends BaseAd {
    protected AdListener listener;

    public BaseSplashAd() {
        this.adType = "SplashAd";
    }

    protected void onAdClicked() {
        EventManager.sendEvent("krq_ad_splash_on_clicked", new Bundle());

        notifyClick();
    }

    protected void onAdClosed() {
        EventManager.sendEvent("krq_ad_splash_on_closed", new Bundle());

        // The listener is called before notifyClose and is not cleared, so it hears every close
        // and error this object reports.
        if (listener != null) {
            listener.onClosed();
        }

        notifyClose();
    }

    protected void onAdError(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("message", message);
        EventManager.sendEvent("krq_ad_splash_on_error", bundle);

        if (listener != null) {
            listener.onClosed();
        }

        notifyError(code, message);
    }

    protected void onAdLoaded() {
        // Resets earnAmount so only a value set after this load is reported when the splash
        // appears.
        earnAmount = 0;
        EventManager.sendEvent("krq_ad_splash_on_loaded", new Bundle());

        notifyLoad();
    }

    protected void onAdShown() {
        EventManager.sendEvent("krq_ad_splash_on_shown", new Bundle());

        // Earnings are reported as the splash appears, before notifyShow.
        sendOnEarnEvent();

        notifyShow();
    }

    /**
     * 展示
     *
     * @param listener 回调
     */
    public abstract void show(Activity activity, AdListener listener);


    public interface AdListener {
        /**
         * 广告展示完毕或者展示失败
         */
        void onClosed();
    }
}
