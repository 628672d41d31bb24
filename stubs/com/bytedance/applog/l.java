/* Stand-in for the ad-tracking SDK (a service not rebuilt here): its start configuration. */
package com.bytedance.applog;

public class l {
    final String appId;
    final String channel;
    int uriConfig;
    boolean autoTrack;
    boolean logEnabled;

    public l(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void X(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void V(boolean autoTrack) {
        this.autoTrack = autoTrack;
    }

    public void U(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }
}
