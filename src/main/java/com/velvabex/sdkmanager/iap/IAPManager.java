package com.velvabex.sdkmanager.iap;

import android.app.Activity;

import androidx.annotation.Keep;

import com.velvabex.sdkmanager.KLog;

import java.lang.reflect.InvocationTargetException;

/**
 * Holds the IAP module of this build, found by class name; null when the build has none.
 */
@Keep
public class IAPManager {
    /**
     * Null until init finds a module, and null for good when none is present.
     */
    private static IAPAdapter iapAdapter;

    /**
     * Creates and initialises the first IAP module class present; a class absent from the build is
     * only logged.
     */
    @Keep
    public static void init(Activity activity) {
        // Order matters: the first class that loads wins, so the Honor module is tried before the
        // HMS one.
        String[] iapAdapterClassNames = {
                "com.velvabex.sdk.honor.honoriap.HonorIAP",
                "com.velvabex.huawei.hmshelper.HMSIAPHelper",
        };
        for (String adapterClassName : iapAdapterClassNames) {
            try {
                // The field is assigned before init runs.
                iapAdapter = (IAPAdapter) Class.forName(adapterClassName).getConstructor().newInstance();
                iapAdapter.init(activity);
                // Stops at the first module created, so at most one is initialised.
                break;
            } catch (ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
                // Builds without one of these modules are expected, so a failure is only logged
                // and the next name is tried.
                KLog.i("IAPManager", e.toString());
            }
        }
    }

    @Keep
    public static IAPAdapter getIAPAdapter() {
        // Null before init or when no listed class is in the build.
        return iapAdapter;
    }

    @Keep
    public static void setIAPListener(IAPAdapter.IAPListener listener) {
        // Does nothing without a module, so games can set a listener either way.
        if (iapAdapter != null) {
            iapAdapter.setIAPListener(listener);
        }
    }
}
