/* Stand-in for the GroMore ad SDK (not available here): AdMob options of a native ad slot. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdmobNativeAdOptions {
    GMAdmobNativeAdOptions() {
    }
}
