/* Stand-in for the GroMore ad SDK (not available here): a rewarded video ad. Loading always succeeds;
   showing plays show, video complete, reward and closed on the main looper. */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;
    private RewardItem rewardItem;
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity);
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        rewardItem = new RewardItem(adSlot.getRewardName(), adSlot.getRewardAmount());
        post(() -> {
            ready = true;
            callback.onRewardVideoAdLoad();
        });
        post(callback::onRewardVideoCached);
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        ready = false;
        GMRewardedAdListener shown = listener;
        RewardItem reward = rewardItem;
        if (shown != null) {
            post(shown::onRewardedAdShow);
            post(shown::onVideoComplete);
            post(() -> shown.onRewardVerify(reward));
            post(shown::onRewardedAdClosed);
        }
    }
}
