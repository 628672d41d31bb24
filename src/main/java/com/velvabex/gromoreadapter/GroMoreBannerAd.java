package com.velvabex.gromoreadapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.ad.base.BaseBannerAd;

/**
 * Shows one GroMore banner in a bottom-centred overlay container added to the activity, and
 * reloads it after closes and errors. loadBanner must be called first: it stores the activity and
 * id, adds the invisible container and starts the first load. A successful load only sets
 * adLoaded; the banner view enters the container on the next show call, which clears the flag.
 * Failures other than code 40006 schedule a new load on the main looper after retryDelayMs.
 */
public class GroMoreBannerAd extends BaseBannerAd implements GMBannerAdListener, GMBannerAdLoadCallback {
    private Activity activity;
    private GMBannerAd gmBannerAd;
    private ViewGroup container;
    private boolean adLoaded;
    /**
     * Starts at 10 s, grows by 5 s per retried error and resets on load: three failures in a row
     * wait 10, 15 and 20 seconds.
     */
    private long retryDelayMs = 10 * 1000;

    @Override
    public void init(String id) {
        adPosId = id;
    }

    @Override
    protected void onAdError(int adapterError, String formattedError) {
        super.onAdError(adapterError, formattedError);

        KLog.d("GroMore", "BannerAd on error %d %s", adapterError, formattedError);

        // 错误码为 40006 时不再重试
        if (adapterError != 40006) {
            // 延迟后重试，每次失败后延迟增加 5 秒
            new Handler(Looper.getMainLooper()).postDelayed(this::createBannerAd, retryDelayMs);
            // Increased after posting, so the retry just scheduled still uses the old delay.
            retryDelayMs += 5000;
        }
    }

    public void loadBanner(Activity activity, String id) {
        this.activity = activity;
        init(id);
        
        // 创建用于容纳横幅广告的容器
        container = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 横幅位于底部居中
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        container.setLayoutParams(params);

        // The container is kept INVISIBLE until show() has a banner to put in it.
        activity.addContentView(container, params);
        container.setVisibility(View.INVISIBLE);

        createBannerAd();
    }

    private void createBannerAd() {
        // Each load replaces gmBannerAd, so show() always takes the view of the most recent
        // banner.
        gmBannerAd = new GMBannerAd(activity, adPosId);
        gmBannerAd.setAdBannerListener(this);
        
        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                .setBannerSize(2)
                .setAllowShowCloseBtn(true)
                .build();
        
        gmBannerAd.loadAd(adSlot, this);
    }

    @Override
    public void show(Activity activity, int x, int y, int width, int height) {
        // The layout arguments are ignored; position comes from the container's bottom-centre
        // gravity. A container that already holds a view is simply made visible again, unless a
        // newer banner has loaded since, which then takes the old one's place.
        if (container.getChildCount() > 0 && !adLoaded) {
            container.setVisibility(View.VISIBLE);
        } else if (adLoaded) {
            container.removeAllViews();
            container.addView(gmBannerAd.getBannerView());
            container.setVisibility(View.VISIBLE);
            adLoaded = false;
        }
    }

    @Override
    public void hide() {
        // container is null until loadBanner runs, so hide() before that does nothing.
        if (null != container) {
            container.setVisibility(View.GONE);
        }
    }

    // GMBannerAdListener 实现
    @Override
    public void onAdShow() {
        // Negative eCPM is clamped to 0 and the cast drops the fraction, e.g. "12.7" gives 12 and
        // "-3" gives 0.
        earnAmount = (int) Math.max(0.0F, Float.parseFloat(gmBannerAd.getShowEcpm().getPreEcpm()));
        onAdShown();
    }

    @Override
    public void onAdShowFail(@NonNull AdError adError) {
        onAdError(adError.code, adError.message);
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        // The base is notified first, then a fresh banner loads, which sets adLoaded so the next
        // show swaps it in.
        super.onAdClosed();
        // 广告关闭后重新创建一个
        createBannerAd();
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    // GMBannerAdLoadCallback 实现
    @Override
    public void onAdLoaded() {
        // Flag and delay are updated before the base callback, so anything it triggers already
        // sees the loaded state.
        adLoaded = true;
        retryDelayMs = 10 * 1000;
        super.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(@NonNull AdError adError) {
        onAdError(adError.code, adError.message);
    }
}
