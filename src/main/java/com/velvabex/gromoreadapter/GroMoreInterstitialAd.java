/*
 * Loads one interstitial at a time through the mediation SDK and forwards its load, click, show
 * and close events to the base class hooks. load saves the activity and position id, then loadAd
 * builds a fresh ad object and slot. show displays the ad only when it reports ready. Each close
 * starts a new load so an ad is cached for the next show, and load or show failures schedule a
 * delayed reload whose wait grows each time.
 */
package com.velvabex.gromoreadapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.ad.base.BaseInterstitialAd;

/**
 *  插屏广告
 *  每当 onInterstitialClosed 被调用后，表示上一次广告的结束，需要重新 loadAd
 */
public class GroMoreInterstitialAd extends BaseInterstitialAd implements GMInterstitialAdLoadCallback, GMInterstitialAdListener {

    private GMInterstitialAd interstitialAd;

    private Activity activity;
    /**
     * Delay before a reload after an error, in milliseconds. It starts at 10000 and is reset to
     * that value on each successful load.
     */
    private long retryDelay = 10000L;

    private void loadAd() {
        // A new ad object replaces the previous one on every load, so show works on the most
        // recent request.
        interstitialAd = new GMInterstitialAd(activity, adPosId);
        GMAdSlotInterstitial adSlot = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600).build();
        interstitialAd.loadAd(adSlot, this);
    }

    @Override
    public void init(String adPosId) {
        this.adPosId = adPosId;
    }

    @Override
    protected void onAdError(int errCode, String errMessage) {
        super.onAdError(errCode, errMessage);

        KLog.d("GroMore", "InterstitialAd on error %d %s", errCode, errMessage);
        // Error code 40006 ends the retry chain: no reload is scheduled for it.
        if (errCode == 40006) {
            return;
        }

        // Posting to the main looper runs the reload on the UI thread. Over repeated failures the
        // waits go 10 s, 15 s, 20 s and so on.
        new Handler(Looper.getMainLooper()).postDelayed(this::loadAd, retryDelay);
        retryDelay += 5000L;
    }


    public void load(Activity activity, String adPosId) {
        init(adPosId);
        this.activity =activity;
        loadAd();
    }

    @Override
    public void onAdLeftApplication() {}

    @Override
    public void onAdOpened() {}

    @Override
    public void onInterstitialAdClick() {
        onAdClicked();
    }

    @Override
    public void onInterstitialClosed() {
        onAdClosed();
        loadAd();
    }

    @Override
    public void onInterstitialLoad() {
        retryDelay = 10000L;
        onAdLoaded();
    }

    @Override
    public void onInterstitialLoadFail(@NonNull AdError adError) {
        // 插屏广告失败回调
        onAdError(adError.code, adError.message);
    }

    @Override
    public void onInterstitialShow() {
        // 插屏广告展示回调
        earnAmount = (int) Math.max(0, Float.parseFloat(interstitialAd.getShowEcpm().getPreEcpm()));
        onAdShown();
    }

    @Override
    public void onInterstitialShowFail(@NonNull AdError adError) {
        // 插屏广告展示失败回调
        onAdError(adError.code, adError.message);
    }

    @Override
    public void show() {
        // When the ad is not ready the call does nothing and sends no callback.
        if (interstitialAd.isReady()) {
            interstitialAd.setAdInterstitialListener(this);
            interstitialAd.showAd(activity);
        }
    }
}
