/*
 * Connects the app's ad manager to the GroMore mediation SDK: init stores the config and activity,
 * builds an SDK config with privacy and Pangle options, starts the SDK and then prepares ads. The
 * splash ad is set up at once, while reward, interstitial, fullscreen, banner and native ads are
 * created only after the SDK reports its settings loaded, on the activity's UI thread. Show and
 * readiness calls delegate to whichever wrapper exists; an empty id, or a call made before
 * settings loaded, leaves the field null and the call falls back. init must run first, since the
 * callback reads mConfig and mActivity.
 */
package com.velvabex.gromoreadapter;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.Utils;
import com.velvabex.sdkmanager.ad.AdModels;
import com.velvabex.sdkmanager.ad.base.BaseAdAdapter;
import com.velvabex.sdkmanager.ad.base.BaseFullscreenVideoAd;
import com.velvabex.sdkmanager.ad.base.BaseRewardVideoAd;
import com.velvabex.sdkmanager.ad.base.BaseSplashAd;

public class GroMoreAdapter extends BaseAdAdapter {
    private static final String TAG = "GroMoreAdapter";

    private Activity mActivity;
    private GroMoreRewardVideoAd mRewardVideoAd;
    private GroMoreFullscreenAd mFullscreenVideoAd;
    private GroMoreInterstitialAd mInterstitialAd;
    private GroMoreSplashAd mSplashAd;
    private GroMoreBannerAd mBannerAd;
    private GroMoreNativeAd mNativeAd;
    private AdModels.AdConfig mConfig;

    /**
     * The splash ad is created before the settings callback is registered, so it exists right
     * after init; an empty id leaves mSplashAd null and showSplashAd falls back.
     */
    private void initAd() {
        // 闪屏广告
        if (mConfig.splashAdId.length() > 0) {
            mSplashAd = new GroMoreSplashAd();
            mSplashAd.init(mConfig.splashAdId);
        }
        // 注册配置拉取监听，配置拉取完成后再创建其他广告
        GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
    }

    private final GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            // Creation is posted to the activity's UI thread; unregistering right after means a
            // later settings load does not create and load a second set of ads.
            mActivity.runOnUiThread(this::createAdsFromConfig);
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }

        // Each wrapper is built and loaded only when its id is non-empty; otherwise its field
        // stays null, which the show and hide methods below check.
        private void createAdsFromConfig() {
            // 激励广告
            if (mConfig.rewardVideoAdId.length() > 0) {
                mRewardVideoAd = new GroMoreRewardVideoAd();
                mRewardVideoAd.load(mActivity, mConfig.rewardVideoAdId);
            }

            // 插屏广告
            if (mConfig.interstitialAdId.length() > 0) {
                mInterstitialAd = new GroMoreInterstitialAd();
                mInterstitialAd.load(mActivity, mConfig.interstitialAdId);
            }

            // 全屏视频广告
            if (mConfig.fullscreenVideoAdId.length() > 0) {
                mFullscreenVideoAd = new GroMoreFullscreenAd();
                mFullscreenVideoAd.loadFullscreenAd(mActivity, mConfig.fullscreenVideoAdId);
            }

            // 横幅广告
            if (mConfig.bannerAdId.length() > 0) {
                mBannerAd = new GroMoreBannerAd();
                mBannerAd.loadBanner(mActivity, mConfig.bannerAdId);
            }

            // 原生广告
            if (mConfig.nativeAdId.length() > 0) {
                mNativeAd = new GroMoreNativeAd();
                mNativeAd.load(mActivity, mConfig.nativeAdId);
            }
        }
    };

    @Override
    public void init(Activity activity, AdModels.AdConfig config) {
        mConfig = config;
        mActivity = activity;
        // 配置GroMore选项
        KLog.d(TAG, "SDK Version is %s", GMMediationAdSdk.getSdkVersion());
        // The privacy config supplies an empty MAC address and refuses phone-state access.
        GMPrivacyConfig gmPrivacyConfig = new GMPrivacyConfig() {
            @Override
            public String getMacAddress() {
                return "";
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }
        };

        // The single enableDebug flag turns on both SDK debugging and network test mode.
        GMAdConfig gmAdConfig = new GMAdConfig.Builder()
                .setAppId(config.appId)
                .setAppName(Utils.getAppName(activity.getApplication()))
                .setDebug(config.enableDebug)
                .setOpenAdnTest(config.enableDebug)
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false)
                        .setTitleBarTheme(-1)
                        .setAllowShowNotify(false)
                        .setIsUseTextureView(true)
                        .setNeedClearTaskReset()
                        .build())
                .setPrivacyConfig(gmPrivacyConfig)
                .build();

        // 初始化GroMore
        GMMediationAdSdk.initialize(activity.getApplication(), gmAdConfig);

        // 初始化广告配置
        initAd();
    }

    @Override
    public void setUserId(String userId) {
        GMConfigUserInfoForSegment gmConfigUserInfoForSegment = new GMConfigUserInfoForSegment();
        gmConfigUserInfoForSegment.setUserId(userId);
        GMMediationAdSdk.setUserInfoForSegment(gmConfigUserInfoForSegment);
    }

    @Override
    public void setAge(int age) {

    }

    @Override
    public void setPrivacyPolicyConsent(boolean agreed) {

    }

    @Override
    public void showSplashAd(Activity activity, BaseSplashAd.AdListener listener) {
        // Without a splash ad the listener gets onClosed at once, so the caller carries on as if
        // the splash had ended; otherwise the show runs on the given activity's UI thread.
        if (null != mSplashAd) {
            activity.runOnUiThread(() -> mSplashAd.show(activity, listener));
        } else {
            listener.onClosed();
        }
    }

    @Override
    public boolean isRewardVideoAdReady() {
        // False until the reward ad exists, which needs settings loaded and a non-empty id.
        if (null != mRewardVideoAd) {
            return mRewardVideoAd.isReadyToShow();
        } else {
            return false;
        }
    }

    @Override
    public void showRewardVideoAd(BaseRewardVideoAd.AdListener listener) {
        if (null != mRewardVideoAd) {
            mRewardVideoAd.show(listener);
        } else {
            // With no reward ad the listener still gets one result call, with both flags false and
            // amount 0.
            listener.onResult(false, false, 0);
        }
    }

    @Override
    public boolean isFullscreenVideoAdReady() {
        if (null != mFullscreenVideoAd) {
            return mFullscreenVideoAd.isReadyToShow();
        } else {
            return false;
        }
    }

    @Override
    public void showFullscreenVideoAd() {
        // When the fullscreen ad is missing, both overloads return without showing anything or
        // calling a listener.
        if (null != mFullscreenVideoAd) {
            mFullscreenVideoAd.show();
        }
    }

    @Override
    public void showFullscreenVideoAd(BaseFullscreenVideoAd.AdListener listener) {
        if (null != mFullscreenVideoAd) {
            mFullscreenVideoAd.show(listener);
        }
    }

    @Override
    public void showInterstitialAd() {
        if (null != mInterstitialAd) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void showBannerAd(Activity activity, int x, int y, int width, int height) {
        // Position and size go to the wrapper unchanged; GroMoreBannerAd ignores them and places
        // its banner bottom-centre.
        if (null != mBannerAd) {
            mBannerAd.show(activity, x, y, width, height);
        }
    }

    @Override
    public void showNativeAd(Activity activity, int x, int y, int width, int height) {
        if (null != mNativeAd) {
            mNativeAd.show(activity, x, y, width, height);
        }
    }

    @Override
    public void hideNativeAd() {
        if (null != mNativeAd) {
            mNativeAd.hide();
        }
    }

    @Override
    public void hideBannerAd() {
        if (null != mBannerAd) {
            mBannerAd.hide();
        }
    }
}
