/* Stand-in for the GroMore ad SDK (not available here): events of a shown native ad. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAdListener {
    void onAdClick();

    void onAdShow();
}
