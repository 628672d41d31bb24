/* Stand-in for the GroMore ad SDK (not available here): told when the SDK's configuration has loaded. */
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
