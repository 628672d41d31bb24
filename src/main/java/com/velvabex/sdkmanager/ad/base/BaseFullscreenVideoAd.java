/*
 * Full-screen video base class with load, show, click, close and error hooks, each sending its own
 * event and then the BaseAd notify call. The listener field is only stored for subclasses. Nothing
 * here calls it, so answering AdListener.onResult is left to the implementation.
 */
package com.velvabex.sdkmanager.ad.base;

import android.os.Bundle;

import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.event.EventManager;

import java.util.Locale;

/**
 * 全屏视频广告
 *
 */
@SuppressWarnings( "unused")
public abstract class BaseFullscreenVideoAd extends BaseAd {
    protected AdListener listener;

    public BaseFullscreenVideoAd() {
        this.adType = "FullScreenVideoAd";
    }

    protected void onAdClicked() {
        EventManager.sendEvent("krq_ad_fullscreen_video_on_clicked", new Bundle());

        notifyClick();
    }

    protected void onAdClosed() {
        EventManager.sendEvent("krq_ad_fullscreen_video_on_closed", new Bundle());

        notifyClose();
    }

    /**
     * 是否可以展示了
     *
     * @return true标识准备好，false标识未准备好
     */
    public abstract boolean isReadyToShow();

    protected void onAdError(int code, String message) {
        KLog.d("FullscreenVideoAd", String.format(Locale.CHINA, "Error code:%d msg:%s", code, message));
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("message", message);
        EventManager.sendEvent("krq_ad_fullscreen_video_on_error", bundle);

        notifyError(code, message);
    }

    protected void onAdLoaded() {
        // Resets earnAmount so a value from an earlier load is not reported by the next onAdShown.
        earnAmount = 0;
        EventManager.sendEvent("krq_ad_fullscreen_video_on_loaded", new Bundle());

        notifyLoad();
    }

    protected void onAdShown() {
        EventManager.sendEvent("krq_ad_fullscreen_video_on_shown", new Bundle());

        // Earnings, if any, are reported at show time, before notifyShow.
        sendOnEarnEvent();

        notifyShow();
    }

    /**
     * 展示
     */
    public void show() {
        // The no-argument form passes a null listener, so implementations of show(AdListener) must
        // accept null.
        show(null);
    }


    /**
     * 展示
     *
     * @param listener 事件监听
     */
    public abstract void show(AdListener listener);


    public interface AdListener {
        /**
         * 回调函数
         *
         * @param code 广告错误码
         */
        void onResult(boolean loaded, int code);
    }
}
