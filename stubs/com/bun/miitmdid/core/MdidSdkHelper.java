/*
 * Stand-in for the MSA OAID SDK (a device service not rebuilt here): accepts any PEM certificate and
 * gives this device's Android id as its OAID, synchronously.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.pojo.IdSupplierImpl;

public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20230919;
    private static final int RESULT_OK_SYNC = 1008610;
    /** The ids are given synchronously here, so nothing can time out. */
    public static void setGlobalTimeout(long timeoutMs) {
    }

    /** True only for text that holds a PEM block. */
    public static boolean InitCert(Context context, String pem) {
        return pem != null && pem.contains("-----BEGIN ") && pem.contains("-----END ");
    }

    public static int InitSdk(Context context, boolean enableLog, IIdentifierListener listener) {
        String oaid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.onSupport(new IdSupplierImpl(oaid));
        return RESULT_OK_SYNC;
    }
}
