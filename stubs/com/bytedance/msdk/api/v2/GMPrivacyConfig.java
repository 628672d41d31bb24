/* Stand-in for the GroMore ad SDK (not available here): privacy settings the app hands to the SDK. */
package com.bytedance.msdk.api.v2;

public interface GMPrivacyConfig {
    String getMacAddress();

    boolean isCanUsePhoneState();
}
