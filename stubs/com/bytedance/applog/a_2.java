/* Stand-in for the ad-tracking SDK (a service not rebuilt here): starting it only logs the configuration. */
package com.bytedance.applog;

import android.app.Application;
import android.util.Log;

public class a_2 {
    public static void n(Application application, l config) {
        Log.i("AppLogStub", "start appId=" + config.appId + " channel=" + config.channel + " uriConfig=" + config.uriConfig
                + " autoTrack=" + config.autoTrack + " log=" + config.logEnabled);
    }
}
