/* Stand-in for the GroMore ad SDK (not available here): user information used for traffic segmentation. */
package com.bytedance.msdk.api.v2;

public class GMConfigUserInfoForSegment {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
