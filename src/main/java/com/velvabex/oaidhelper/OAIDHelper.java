/*
 * Fetches the device's OAID through MdidSdkHelper and hands it to an OpenIdHelper.Callback.
 * getOAID first calls initEnvironment, which loads the native library and reads a certificate from
 * an asset named after the package. If InitCert rejects that certificate, one is downloaded
 * through loadRemotePem and PemRequestListener and passed to InitCert in turn. Only after the
 * certificate succeeds does getOAID start the SDK, and then the supplier lambda or the returned
 * code decides what the callback receives. The static isCertInit flag is shared by all calls, so
 * once it is true later calls skip the certificate step.
 */
package com.velvabex.oaidhelper;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.velvabex.sdkmanager.HttpUtils;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.common.OpenIdHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class OAIDHelper {
    private static final String TAG = "OAIDHelper";
    /**
     * Assigned only from InitCert results, so it turns true only after the SDK accepted a
     * certificate.
     */
    private static boolean isCertInit = false;

    /**
     * Receives only a non-empty downloaded certificate; there is no failure method, because
     * PemRequestListener answers failures with a retry dialog instead.
     */
    interface PemLoadCallback {
        void onSuccess(String pem);
    }

    /**
     * Runs the callback only once the certificate is initialised; if init fails, no result is ever
     * delivered.
     */
    public static void getOAID(Context context, OpenIdHelper.Callback callback) {
        initEnvironment(context, result -> {
            if (result) {
                // The timeout is in milliseconds, five seconds here, and is set before InitSdk so
                // that it applies to this call.
                MdidSdkHelper.setGlobalTimeout(5000L);

                // InitSdk returns a status code at once, while the lambda reports later: the OAID
                // when a supplier arrives, or an empty pair when it is null. The VAID is always
                // sent as an empty string.
                int code = MdidSdkHelper.InitSdk(context, KLog.enaleLog(), supplier -> {
                    if (supplier == null) {
                        KLog.w(TAG, "onSupport: supplier is null");
                        callback.onResult("", "");
                    } else {
                        String oaid = supplier.getOAID();
                        String vaid = "";
                        callback.onResult(oaid, vaid);
                    }
                });

                new IdSupplierImpl();
                // failure codes report an empty result; delayed, sync-ok and unknown codes do not
                if (code == 1008616) {
                    KLog.w(TAG, "cert not init or check not pass");
                } else if (code == 1008612) {
                    KLog.w(TAG, "device not supported");
                } else if (code == 1008613) {
                    KLog.w(TAG, "failed to load config file");
                } else if (code == 1008611) {
                    KLog.w(TAG, "manufacturer not supported");
                } else if (code == 1008614) {
                    KLog.d(TAG, "result delay (async)");
                    // This code and the two returns below skip the empty report here, so any
                    // result for them can only come from the supplier lambda.
                    return;
                } else if (code == 1008615) {
                    KLog.w(TAG, "sdk call error");
                } else if (code == 1008610) {
                    KLog.d(TAG, "result ok (sync)");
                    return;
                } else {
                    KLog.w(TAG, "getDeviceIds: unknown code: " + code);
                    return;
                }

                callback.onResult("", "");
            }
        });
    }

    /**
     * Initialises the certificate while isCertInit is false; after a successful init, later calls
     * report success at once.
     */
    private static void initEnvironment(Context context, CertInitCallback callback) {
        if (!isCertInit) {
            try {
                System.loadLibrary("msaoaidsec");
                KLog.d(TAG, "SDK Version %d", MdidSdkHelper.SDK_VERSION_CODE);
                String packageName = context.getApplicationContext().getPackageName();
                // The asset name is the package name plus a fixed suffix, e.g. com.example.game
                // gives com.example.game.cert.pem. A missing asset gives an empty string, not an
                // exception.
                String pemStr = loadPemFromAssetFile(context, packageName + ".cert.pem");
                isCertInit = MdidSdkHelper.InitCert(context, pemStr);
                if (isCertInit) {
                    callback.onResult(true);
                } else {
                    // This lambda runs only after a non-empty download, so on network failure the
                    // callback gets nothing until a retry succeeds.
                    loadRemotePem(context, pem -> {
                        isCertInit = MdidSdkHelper.InitCert(context, pem);
                        if (isCertInit) {
                            callback.onResult(true);
                        } else {
                            callback.onResult(false);
                            KLog.w(TAG, "getDeviceIds: cert init failed");
                        }
                    });
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                callback.onResult(false);
            }
        } else {
            callback.onResult(true);
        }
    }

    private static String loadPemFromAssetFile(Context context, String assetsName) {
        InputStream is;
        try {
            is = context.getAssets().open(assetsName);
            BufferedReader streamReader = new BufferedReader(new InputStreamReader(is));
            StringBuilder pemBuilder = new StringBuilder();
            String line;
            while ((line = streamReader.readLine()) != null) {
                // Appends '\n' after every line read, so line breaks come out as '\n' whatever the
                // file used and the PEM lines stay separate.
                pemBuilder.append(line).append('\n');
            }
            return pemBuilder.toString();
        } catch (IOException e) {
            KLog.e(TAG, "loadPemFromAssetFile failed");
            // An asset that cannot be opened or read yields an empty string, never null.
            return "";
        }
    }

    interface CertInitCallback {
        void onResult(boolean result);
    }

    static void loadRemotePem(Context context, PemLoadCallback callback) {
        // The file name is the package name plus the same suffix as the asset. The locale has no
        // effect on a %s argument.
        String url = String.format(Locale.CHINA, "https://oaid-cert.example/Android/OAIDCERT/%s.cert.pem", context.getApplicationContext().getPackageName());
        // PemRequestListener either passes the body on or shows a retry dialog whose callback
        // calls this method again with the same arguments.
        HttpUtils.httpGet(url, new PemRequestListener(callback, context));
    }
}
