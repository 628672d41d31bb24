package com.velvabex.sdkmanager.adtracking;

import android.app.Application;

/**
 * Base for ad-tracking SDK modules, loaded by name in AdTracking.initSDK.
 */
public abstract class AdTrackingAdapter {
    public abstract void reportInit();

    /**
     * The success flag lets failed registrations be reported as well.
     */
    public abstract void reportRegister(String method, boolean success);

    /**
     * Purchases carry the same flag, keyed by order number.
     */
    public abstract void reportPurchase(String orderNo, boolean success);

    public abstract void reportKeyAction(String keyAction);

    public abstract String readChannel(Application application);
}
