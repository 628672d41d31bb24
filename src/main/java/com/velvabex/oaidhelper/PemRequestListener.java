/*
 * Receives the certificate download result from HttpUtils.httpGet. A non-empty body goes to the
 * PemLoadCallback, while a failure or an empty body shows a retry dialog whose callback starts the
 * download again.
 */
package com.velvabex.oaidhelper;

import android.content.Context;

import com.velvabex.sdkmanager.HttpUtils;
import com.velvabex.sdkmanager.Utils;

import org.json.JSONObject;

class PemRequestListener implements HttpUtils.StringRequestListener {
    /**
     * Package-private so that the retry callbacks can reuse it for the next request.
     */
    final OAIDHelper.PemLoadCallback callback;
    final Context context;

    PemRequestListener(OAIDHelper.PemLoadCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onFail(JSONObject errorObject) {
        // The error object is not read; the dialog asks the user to retry fetching the OAID
        // certificate.
        Utils.showModal("提示", "获取OAID证书失败，请重试", "重试", "", new PemFailRetryCallback(this));
    }

    @Override
    public void onSuccess(String response) {
        if (response.length() > 0) {
            // With a null callback a valid certificate is dropped without any report.
            if (callback != null) callback.onSuccess(response);
        } else {
            Utils.showModal("提示", "获取OAID证书失败，请重试", "重试", "", new PemEmptyRetryCallback(this));
        }
    }
}
