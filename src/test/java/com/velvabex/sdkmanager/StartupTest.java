/*
 * Checks a first launch with no stored agreement. The SDK fills the store with a positive
 * FirstLaunch value, the default app id and the version, and holds back payment setup behind the
 * policy dialog. Once the player agrees, it stores the agreement and channel and sets up the
 * payment and ad adapters. It skips the splash ad even though one is configured, and tells the
 * game to continue when it calls getPlatform.
 */
package com.velvabex.sdkmanager;

import static com.velvabex.sdkmanager.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.mmkv.MMKV;
import com.velvabex.huawei.hmshelper.HMSIAPHelper;
import com.velvabex.sdkmanager.ad.AdManager;
import com.velvabex.sdkmanager.ad.AdModels;
import com.velvabex.sdkmanager.iap.IAPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Test
    public void firstLaunchAsksForPolicyThenStartsWithoutSplash() {
        Activity activity = gameActivity();
        AdModels.AdConfig config = new AdModels.AdConfig();
        config.splashAdId = "splash";
        AdManager.setConfig(config);

        SDKManager.onActivityCreated(activity);

        MMKV mmkv = SDKManager.getMMKV();
        assertTrue(mmkv.getLong("FirstLaunch", 0) > 0);
        assertEquals("DefaultAppId", mmkv.getString("APPID", ""));
        assertEquals(Utils.getAppVersion(activity), mmkv.getString("APP_VERSION", ""));
        Dialog policy = latestDialog();
        assertTrue(policy.isShowing());
        // No payment adapter exists until the policy is accepted.
        assertNull(IAPManager.getIAPAdapter());

        policy.findViewById(R.id.agree).performClick();
        idle();

        assertFalse(policy.isShowing());
        assertTrue(mmkv.getBoolean("USER_AGREEMENT", false));
        assertEquals("HuaweiGlobal", mmkv.getString("DISTRIBUTION_CHANNEL", ""));
        assertTrue(IAPManager.getIAPAdapter() instanceof HMSIAPHelper);
        assertNotNull(AdManager.getAdAdapter());
        // A first launch shows no splash, so the ad layout is never added.
        assertNull(activity.findViewById(R.id.ad_layout));
        assertTrue(js.isEmpty());

        assertEquals("Android", JavaScriptProxy.getPlatform());
        assertTrue(js.get(0).startsWith("AppProxy.afterSplashAd();"));
    }
}
