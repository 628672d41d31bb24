/*
 * Loads and shows GroMore fullscreen video ads, keeping one GMFullVideoAd loaded and replacing it
 * after each close. loadFullscreenAd must run first, since isReadyToShow and every reload use the
 * activity and ad object it sets up. Show calls act only when the ad is ready; the listener
 * overload stores the caller's listener so show and show-failure callbacks can report a result.
 * Errors other than code 40006 schedule a new load on the main looper after a delay that grows per
 * failure and resets on load.
 */
package com.velvabex.gromoreadapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.base.BaseFullscreenVideoAd;

public class GroMoreFullscreenAd extends BaseFullscreenVideoAd implements GMFullVideoAdLoadCallback, GMFullVideoAdListener {
    private GMFullVideoAd gmFullVideoAd;
    private Activity activity;
    /**
     * Starts at 10 s, grows by 5 s per retried error and returns to 10 s when a load succeeds.
     */
    private long retryDelayMs = 10 * 1000;

    @Override
    public void init(String id) {
        adPosId = id;
    }

    @Override
    public boolean isReadyToShow() {
        return gmFullVideoAd.isReady();
    }

    @Override
    protected void onAdError(int adapterError, String formattedError) {
        super.onAdError(adapterError, formattedError);

        KLog.d("GroMore", "FullscreenVideoAd on error %d %s", adapterError, formattedError);

        // 错误码为 40006 时不再重试
        if (adapterError != 40006) {
            // 延迟后重试，每次失败后延迟增加 5 秒
            new Handler(Looper.getMainLooper()).postDelayed(this::createFullscreenAd, retryDelayMs);
            retryDelayMs += 5000;
        }
    }

    public void loadFullscreenAd(Activity activity, String id) {
        init(id);
        this.activity = activity;
        createFullscreenAd();
    }

    private void createFullscreenAd() {
        // Clearing the listener on every reload, whether after a close or a retry, keeps results
        // from reaching an earlier caller.
        listener = null;
        gmFullVideoAd = new GMFullVideoAd(activity, adPosId);
        
        // Orientation is read from the activity at load time: portrait gives 1, any other value
        // gives 2.
        GMAdSlotFullVideo gmAdSlotFullVideo = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(SDKManager.getUserId())
                .setOrientation(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT 
                    ? 1 : 2)
                .build();
        
        gmFullVideoAd.loadAd(gmAdSlotFullVideo, this);
    }

    @Override
    public void show() {
        // When the ad is not ready, nothing is shown and no callback follows.
        if (isReadyToShow()) {
            gmFullVideoAd.setFullVideoAdListener(this);
            gmFullVideoAd.showFullAd(activity);
        }
    }

    @Override
    public void show(AdListener listener) {
        if (isReadyToShow()) {
            // Stored before showing so onFullVideoAdShow and onFullVideoAdShowFail can report to
            // it.
            this.listener = listener;
            gmFullVideoAd.setFullVideoAdListener(this);
            gmFullVideoAd.showFullAd(activity);
        }
    }

    // GMFullVideoAdLoadCallback 实现
    @Override
    public void onFullVideoLoadFail(@NonNull AdError adError) {
        onAdError(adError.code, adError.message);
    }

    @Override
    public void onFullVideoAdLoad() {
        retryDelayMs = 10 * 1000;
        onAdLoaded();
    }

    @Override
    public void onFullVideoCached() {
    }

    // GMFullVideoAdListener 实现
    @Override
    public void onFullVideoAdShow() {
        // Negative eCPM is clamped to 0 and the fraction dropped before earnAmount reaches the
        // listener.
        earnAmount = (int) Math.max(0.0F, Float.parseFloat(gmFullVideoAd.getShowEcpm().getPreEcpm()));
        onAdShown();
        if (listener != null) {
            listener.onResult(true, earnAmount);
        }
    }

    @Override
    public void onFullVideoAdShowFail(@NonNull AdError adError) {
        // The failure also goes through onAdError, so a reload is scheduled unless the code is
        // 40006.
        onAdError(adError.code, adError.message);
        if (listener != null) {
            // earnAmount was reset by the last load, so a failed show reports 0.
            listener.onResult(false, earnAmount);
        }
    }

    @Override
    public void onFullVideoAdClick() {
        onAdClicked();
    }

    @Override
    public void onFullVideoAdClosed() {
        onAdClosed();
        listener = null;
        // 广告关闭后重新创建一个
        createFullscreenAd();
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onVideoError() {
        // Code -1 is not 40006, so a video error always schedules a reload.
        onAdError(-1, "onVideoError");
    }

    @Override
    public void onRewardVerify(@NonNull RewardItem rewardItem) {
    }
}
