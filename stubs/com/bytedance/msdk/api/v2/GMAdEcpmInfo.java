/* Stand-in for the GroMore ad SDK (not available here): the eCPM of a shown ad, as returned by getShowEcpm(). */
package com.bytedance.msdk.api.v2;

public class GMAdEcpmInfo {
    private final String preEcpm;

    public GMAdEcpmInfo(String preEcpm) {
        this.preEcpm = preEcpm;
    }

    public String getPreEcpm() {
        return preEcpm;
    }
}
