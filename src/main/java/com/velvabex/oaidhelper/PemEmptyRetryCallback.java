/*
 * Dialog callback used when the certificate download returns an empty body; it re-runs
 * loadRemotePem with the listener's context and callback.
 */
package com.velvabex.oaidhelper;

import com.velvabex.sdkmanager.Utils;

class PemEmptyRetryCallback implements Utils.ModalCallback {
    final PemRequestListener requestListener;

    PemEmptyRetryCallback(PemRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public void onResult(boolean confirm) {
        // The confirm flag is ignored, so any answer to the dialog restarts the download.
        OAIDHelper.loadRemotePem(requestListener.context, requestListener.callback);
    }
}
