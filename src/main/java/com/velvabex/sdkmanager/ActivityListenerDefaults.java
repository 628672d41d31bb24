package com.velvabex.sdkmanager;

import android.app.Activity;
import android.content.Intent;

public final class ActivityListenerDefaults {
    public static void onPause(SDKManager.ActivityListener listener, Activity activity) {}

    public static void onResume(SDKManager.ActivityListener listener, Activity activity) {}

    public static void onActivityResult(SDKManager.ActivityListener listener, Activity activity, int requestCode,
                                        int resultCode, Intent data) {}

    /**
     * Returns false, so the back press is not consumed and other listeners still get it.
     */
    public static boolean onBackPressed(SDKManager.ActivityListener listener, Activity activity) {
        return false;
    }
}
