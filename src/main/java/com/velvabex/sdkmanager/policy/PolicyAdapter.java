package com.velvabex.sdkmanager.policy;

import android.app.Activity;

import androidx.annotation.Keep;

/**
 * A policy or real-name provider, loaded by name or handed in through PolicyVerifyId.setAdapter.
 */
@Keep
public interface PolicyAdapter {
    @Keep
    void showOrRequest(Activity activity, Callback callback);

    @Keep
    interface Callback {
        /**
         * resultCode and message are the provider's own values.
         */
        void onResult(int resultCode, String message);
    }
}
