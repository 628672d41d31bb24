/*
 * Offer wall base class that only sets adType and declares availability, show, and a Listener for
 * closing and credit updates. reportEvent has no case for "OfferWallAd", so any notify call from a
 * subclass lands in the UnknownAdEvent category.
 */
package com.velvabex.sdkmanager.ad.base;

/**
 * 积分墙广告
 *
 */
@SuppressWarnings( "unused")
public abstract class BaseOfferWallAd extends BaseAd {
    public BaseOfferWallAd() {
        this.adType = "OfferWallAd";
    }

    /**
     * 是否可以展示了
     *
     * @return true标识准备好，false标识未准备好
     */
    public abstract boolean isOfferwallAvailable();


    /**
     * 展示
     */
    public abstract void show(Listener listener);


    public interface Listener {
        /**
         * 积分墙关闭
         */
        void onClosed();

        /**
         * 积分更新
         */
        void onCreditsUpdate(int credits, int raw);
    }
}
