/* Stand-in for the GroMore ad SDK (not available here): a splash ad. Loading always succeeds; showing puts
   a placeholder into the container, reports onAdShow() and dismisses itself after a 3 s countdown. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd extends GMBaseAd {
    private static final long COUNTDOWN_MS = 3000;

    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash adSlot, GMSplashAdLoadCallback callback) {
        post(callback::onSplashAdLoadSuccess);
    }

    public void showAd(ViewGroup container) {
        View view = placeholderView();
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GMSplashAdListener shown = listener;
        if (shown != null) {
            post(shown::onAdShow);
        }
        postDelayed(() -> {
            container.removeView(view);
            if (shown != null) {
                shown.onAdDismiss();
            }
        }, COUNTDOWN_MS);
    }
}
