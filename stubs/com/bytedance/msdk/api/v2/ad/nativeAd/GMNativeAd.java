/* Stand-in for the GroMore ad SDK (not available here): one loaded native (express) ad. Its view is a
   placeholder and onAdShow() fires each time it is attached to a window. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMNativeAd extends GMBaseAd {
    private GMNativeAdListener listener;
    private GMDislikeCallback dislikeCallback;

    GMNativeAd(Activity activity) {
        super(activity);
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback dislikeCallback) {
        this.dislikeCallback = dislikeCallback;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        placeholderView();
    }

    public View getExpressView() {
        return placeholderView();
    }

    @Override
    protected void onPlaceholderAttached() {
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
