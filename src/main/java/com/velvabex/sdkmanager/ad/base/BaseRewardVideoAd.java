/*
 * Reward video base class that tracks whether the ad was shown and whether the reward was granted.
 * It answers the stored AdListener at most once, on close or on error, whichever comes first.
 * Unlike the other ad types, earnings are reported when the reward is granted rather than when the
 * ad is shown.
 */
package com.velvabex.sdkmanager.ad.base;

import android.os.Bundle;

import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.event.EventManager;

import java.util.Locale;

/**
 * 激励视频广告
 *
 */
@SuppressWarnings( "unused")
public abstract class BaseRewardVideoAd extends BaseAd {
    protected AdListener listener;
    /**
     * Set true by onRewarded and onAdShown and passed to the listener when it is answered.
     */
    protected boolean rewarded = false;
    protected boolean shown = false;

    public BaseRewardVideoAd() {
        this.adType = "RewardVideoAd";
    }

    protected void onAdClicked() {
        EventManager.sendEvent("krq_ad_reward_video_on_clicked", new Bundle());

        notifyClick();
    }

    protected void onAdClosed() {
        EventManager.sendEvent("krq_ad_reward_video_on_close", new Bundle());

        notifyClose();

        // Answering and then clearing the listener means a later error or second close does not
        // call it again. For example, an ad shown and rewarded with earnAmount 120 gives
        // onResult(true, true, 120).
        if (listener != null) {
            listener.onResult(rewarded, shown, earnAmount);
            listener = null;
        }
    }

    /**
     * 是否可以展示了
     *
     * @return true标识准备好，false标识未准备好
     */
    public abstract boolean isReadyToShow();

    protected void onAdError(int code, String message) {
        KLog.d("RewardVideoAd", String.format(Locale.CHINA, "Error code:%d msg:%s", code, message));
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("message", message);
        EventManager.sendEvent("krq_ad_reward_video_on_error", bundle);

        if (listener != null) {
            // Drops the listener after telling it, as onAdClosed does, so a later close doesn't
            // call it again; on error the reported ecpm is always 0.
            listener.onResult(rewarded, shown, 0);
            listener = null;
        }

        notifyError(code, message);
    }

    protected void onRewarded() {
        // Setting rewarded before reporting makes any close that follows pass rewarded as true.
        rewarded = true;
        EventManager.sendEvent("krq_ad_reward_video_got_reward", new Bundle());

        // Earnings are reported here, so an ad closed before the reward sends no OnEarn event.
        sendOnEarnEvent();

        notifyComplete();
    }

    protected void onAdLoaded() {
        // Clears the earn amount so the listener and the OnEarn report only see a value set for
        // this load.
        earnAmount = 0;
        EventManager.sendEvent("krq_ad_reward_video_on_loaded", new Bundle());

        notifyLoad();
    }

    protected void onAdShown() {
        shown = true;
        EventManager.sendEvent("krq_ad_reward_video_on_shown", new Bundle());

        notifyShow();
    }

    /**
     * 展示
     *
     * @param listener 回调
     */
    public abstract void show(AdListener listener);


    public interface AdListener {
        /**
         * 回调函数
         *
         * @param rewarded true标识已经完成激励视频
         * @param shown    true标识已经展示广告，false标识未展示
         * @param ecpm     广告收益
         */
        void onResult(boolean rewarded, boolean shown, int ecpm);
    }
}
