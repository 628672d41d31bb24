/*
 * Dialog callback used when the certificate request fails; any dialog answer re-runs loadRemotePem
 * with the listener's original context and callback.
 */
package com.velvabex.oaidhelper;

import com.velvabex.sdkmanager.Utils;

class PemFailRetryCallback implements Utils.ModalCallback {
    final PemRequestListener requestListener;

    PemFailRetryCallback(PemRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public void onResult(boolean confirm) {
        OAIDHelper.loadRemotePem(requestListener.context, requestListener.callback);
    }
}
