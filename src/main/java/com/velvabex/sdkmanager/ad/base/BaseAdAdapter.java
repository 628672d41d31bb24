package com.velvabex.sdkmanager.ad.base;

import android.app.Activity;

import com.velvabex.sdkmanager.ad.AdModels;

/**
 * 广告接口实现
 *
 */
@SuppressWarnings( "unused")
public abstract class BaseAdAdapter {
    /**
     * 隐藏底部 Banner广告
     */
    public void hideBannerAd() {
    }

    /**
     * 隐藏原生广告
     */
    public void hideNativeAd() {
    }

    /**
     * 初始化广告SDK
     *
     * @param activity 初始化界面
     */
    public abstract void init(Activity activity, AdModels.AdConfig config);

    /**
     * 判断全屏视频广告是否准备就绪
     *
     * @return 返回true说明广告准备就绪可以展示
     */
    public boolean isFullscreenVideoAdReady() {
        return true;
    }

    /**
     * 是否支持积分墙
     *
     * @return 是否支持积分墙
     */
    public boolean isOfferwallAvailable() {
        return false;
    }

    /**
     * 判断激励视频广告是否准备就绪
     *
     * @return 返回true说明广告准备就绪可以展示
     */
    public boolean isRewardVideoAdReady() {
        return true;
    }

    /**
     * 设置当前使用者的年龄
     *
     * @param age 使用者的年龄
     */
    public abstract void setAge(int age);

    /**
     * 设置隐私策略
     *
     * @param privacyPolicyConsent 隐私策略
     */
    public abstract void setPrivacyPolicyConsent(boolean privacyPolicyConsent);

    /**
     * 设置当前使用者的用户ID
     *
     * @param userId 用户ID
     */
    public abstract void setUserId(String userId);

    /**
     * 展示底部 Banner广告
     *
     * @param activity 界面
     * @param x        距离屏幕左边距
     * @param y        距离屏幕顶部距离
     * @param width    宽度
     * @param height   高度
     */
    public void showBannerAd(Activity activity, int x, int y, int width, int height) {
    }

    /**
     * 展示全屏视频广告
     */
    public void showFullscreenVideoAd() {
        // A null listener is passed, so implementations must accept null.
        showFullscreenVideoAd(null);
    }

    /**
     * 展示全屏视频广告
     *
     * @param listener 回调
     */
    public abstract void showFullscreenVideoAd(BaseFullscreenVideoAd.AdListener listener);

    /**
     * 展示插屏广告
     */
    public void showInterstitialAd() {
    }

    /**
     * 展示原生广告
     *
     * @param activity 界面
     * @param x        距离屏幕左边距
     * @param y        距离屏幕顶部距离
     * @param width    宽度
     * @param height   高度
     */
    public void showNativeAd(Activity activity, int x, int y, int width, int height) {
    }

    /**
     * 展示原生广告
     *
     * @param activity 界面
     * @param x        距离屏幕左边距
     * @param y        距离屏幕顶部距离
     * @param width    宽度
     * @param height   高度
     * @param viewId   view id
     */
    public void showNativeAd(Activity activity, int x, int y, int width, int height, int viewId) {
    }

    /**
     * 展示积分墙
     *
     * @param listener 回调
     */
    public void showOfferWallAd(BaseOfferWallAd.Listener listener) {
    }

    /**
     * 展示激励视频广告
     *
     * @param listener 回调
     */
    public void showRewardVideoAd(BaseRewardVideoAd.AdListener listener) {
        // The default reports at once that no reward was given and no ad was shown; the listener
        // must not be null.
        listener.onResult(false, false, 0);
    }

    /**
     * 展示闪屏广告
     *
     * @param activity 界面
     * @param listener 回调
     */
    public void showSplashAd(Activity activity, BaseSplashAd.AdListener listener) {
        // The default closes at once so that callers waiting on a splash can continue; the
        // listener must not be null.
        listener.onClosed();
    }
}
