package com.velvabex.sdkmanager.ad;

/**
 * 广告数据模型
 *
 */
public class AdModels {
    /**
     * The game's ad settings, passed to AdManager.setConfig before init. An empty id leaves that
     * ad type out.
     */
    public static class AdConfig {
        /**
         * Every id starts as an empty string rather than null.
         */
        public String appId = "";
        public String splashAdId = "";
        public String rewardVideoAdId = "";
        public String interstitialAdId = "";
        public String fullscreenVideoAdId = "";
        public String bannerAdId = "";
        public String nativeAdId = "";
        /**
         * Debug is off unless the game turns it on.
         */
        public boolean enableDebug = false;
    }
}
