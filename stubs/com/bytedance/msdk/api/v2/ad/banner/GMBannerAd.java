/* Stand-in for the GroMore ad SDK (not available here): a banner ad. Loading always succeeds; the banner
   view is a placeholder and onAdShow() fires each time it is attached to a window. */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd extends GMBaseAd {
    private GMBannerAdListener listener;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotBanner adSlot, GMBannerAdLoadCallback callback) {
        post(callback::onAdLoaded);
    }

    public View getBannerView() {
        return placeholderView();
    }

    @Override
    protected void onPlaceholderAttached() {
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
