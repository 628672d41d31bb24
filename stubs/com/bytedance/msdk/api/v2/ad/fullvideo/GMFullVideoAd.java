/* Stand-in for the GroMore ad SDK (not available here): a full-screen video ad. Loading always succeeds;
   showing plays show, video complete and closed on the main looper. */
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class GMFullVideoAd extends GMBaseAd {
    private GMFullVideoAdListener listener;
    private boolean ready;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity);
    }

    public void loadAd(GMAdSlotFullVideo adSlot, GMFullVideoAdLoadCallback callback) {
        post(() -> {
            ready = true;
            callback.onFullVideoAdLoad();
        });
        post(callback::onFullVideoCached);
    }

    public boolean isReady() {
        return ready;
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        ready = false;
        GMFullVideoAdListener shown = listener;
        if (shown != null) {
            post(shown::onFullVideoAdShow);
            post(shown::onVideoComplete);
            post(shown::onFullVideoAdClosed);
        }
    }
}
