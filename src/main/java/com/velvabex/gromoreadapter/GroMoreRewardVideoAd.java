/*
 * Loads and shows rewarded video ads through the mediation SDK and turns its callbacks into the
 * base class hooks for loaded, shown, clicked, rewarded and closed. load saves the activity and
 * starts loadAd. show clears the reward and shown flags and hands the ad the caller's listener, or
 * reports failure at once when nothing is ready. Closing the ad starts the next load. Load, show
 * and playback errors schedule a reload with a growing delay unless the code is 40006.
 */
package com.velvabex.gromoreadapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.base.BaseRewardVideoAd;

public class GroMoreRewardVideoAd extends BaseRewardVideoAd implements GMRewardedAdLoadCallback, GMRewardedAdListener {

    private GMRewardAd rewardAd;

    private Activity activity;
    private long retryDelay = 10000L;

    private void loadAd() {
        rewardAd = new GMRewardAd(activity, adPosId);
        //激励视频广告页面设置
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0.0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(SDKManager.getUserId()).setOrientation((activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) ? 2 : 1) //广告方向
                .build();

        rewardAd.loadAd(adSlot, this);
    }

    @Override
    public void init(String adPosId) {
        this.adPosId = adPosId;
    }

    @Override
    public boolean isReadyToShow() {
        // Reflects the ad object from the latest loadAd, so load must have run first.
        return rewardAd.isReady();
    }
    
    @Override
    protected void onAdError(int errCode, String errMessage) {
        super.onAdError(errCode, errMessage);

        KLog.d("GroMore", "RewardVideoAd on error %d %s", errCode, errMessage);
        if (errCode == 40006) {
            return;
        }

        // Waits 10 s after the first failure, then 15 s, 20 s and so on, until a successful load
        // resets the delay.
        new Handler(Looper.getMainLooper()).postDelayed(this::loadAd, retryDelay);
        retryDelay += 5000L;
    }

    public void load(Activity activity, String adPosId) {
        init(adPosId);
        this.activity = activity;
        loadAd();
    }

    @Override
    public void onRewardClick() {
        onAdClicked();
    }

    @Override
    public void onRewardVerify(RewardItem rewardItem) {
        // 广告奖励验证回调
        onRewarded();
    }

    @Override
    public void onRewardVideoAdLoad() {
        retryDelay = 10000L;
        onAdLoaded();
    }

    @Override
    public void onRewardVideoCached() {
        // 缓存到本地的视频回调
    }

    @Override
    public void onRewardVideoLoadFail(AdError adError) {
        // 激励视频广告加载失败回调
        onAdError(adError.code, adError.message);
    }

    @Override
    public void onRewardedAdClosed() {
        // 广告关闭的回调
        onAdClosed();
        // Reloading right after close keeps an ad cached for the next show call.
        loadAd();
    }

    @Override
    public void onRewardedAdShow() {
        // 广告展示的回调
        earnAmount = (int) Math.max(0, Float.parseFloat(rewardAd.getShowEcpm().getPreEcpm()));
        onAdShown();
    }

    @Override
    public void onRewardedAdShowFail(AdError adError) {
        // 广告展示失败的回调，详见AdError
        onAdError(adError.code, adError.message);
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoComplete() {
        // 视频播放完成的回调
    }

    @Override
    public void onVideoError() {
        // 视频播放错误的回调
        onAdError(0, "onVideoError");
    }

    @Override
    public void show(AdListener listener) {
        if (isReadyToShow()) {
            this.listener = listener;
            // Clearing both flags before each show keeps state from a previous ad out of the new
            // result.
            rewarded = false;
            shown = false;
            rewardAd.setRewardAdListener(this);
            rewardAd.showRewardAd(activity);
        } else {
            // When not ready, the listener is told immediately with both flags false and an amount
            // of 0, and no ad is shown.
            listener.onResult(false, false, 0);
        }
    }
}
