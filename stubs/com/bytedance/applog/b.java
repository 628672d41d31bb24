/* Stand-in for the ad-tracking SDK (a service not rebuilt here): its conversion events are only logged. */
package com.bytedance.applog;

import android.util.Log;

public class b {
    /** Register event. */
    public static void b(String method, boolean success) {
        Log.i("AppLogStub", "register method=" + method + " success=" + success);
    }

    /** Purchase event. */
    public static void a(String contentType, String contentName, String contentId, int contentNumber,
                         String paymentChannel, String currency, boolean success, int amount) {
        Log.i("AppLogStub", "purchase " + contentType + " " + contentName + " " + contentId + " x" + contentNumber
                + " via " + paymentChannel + " " + currency + " success=" + success + " amount=" + amount);
    }
}
