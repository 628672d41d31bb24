/*
 * Starts the SDK on a store that accepted the policy under an older app version, and checks what
 * happens after an update. The stored version is rewritten. The downloaded asset folders are
 * removed and other folders are kept. A splash ad is shown before the game is told to continue.
 * The main looper is driven by hand, so the splash stays up until three seconds of looper time
 * pass.
 */
package com.velvabex.sdkmanager;

import static com.velvabex.sdkmanager.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mmkv.MMKV;
import com.velvabex.sdkmanager.ad.AdManager;
import com.velvabex.sdkmanager.ad.AdModels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {
    @Test
    public void laterStartAfterUpdateRemovesRemoteAssetsAndShowsSplashFirst() throws Exception {
        startServer();
        Activity activity = gameActivity();
        agreedBefore(activity);
        // This version is older than the one Utils.getAppVersion returns, so the SDK treats this
        // start as the first after an update.
        MMKV.defaultMMKV().putString("APP_VERSION", "0.9.0(0)");
        File assets = new File(activity.getFilesDir(), "game-remote-assets/scripts");
        assertTrue(assets.mkdirs() && new File(assets, "main.js").createNewFile());
        File tempAssets = new File(activity.getFilesDir(), "game-remote-assets_temp");
        assertTrue(tempAssets.mkdirs());
        File otherFolder = new File(activity.getFilesDir(), "saves");
        assertTrue(otherFolder.mkdirs());
        AdModels.AdConfig config = new AdModels.AdConfig();
        config.splashAdId = "splash";
        AdManager.setConfig(config);

        SDKManager.onActivityCreated(activity);
        // Opens the JS queue now, so anything the SDK sends later lands in js at once.
        JavaScriptProxy.getPlatform();

        MMKV mmkv = SDKManager.getMMKV();
        // After an update FirstLaunch is stored as 0, while a first run stores a positive value,
        // as StartupTest shows.
        assertEquals(0, mmkv.getLong("FirstLaunch", -1));
        assertEquals(Utils.getAppVersion(activity), mmkv.getString("APP_VERSION", ""));
        assertFalse(new File(activity.getFilesDir(), "game-remote-assets").exists());
        assertFalse(tempAssets.exists());
        assertTrue(otherFolder.exists());
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        View splash = activity.findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildCount());
        // Nothing reaches JS while the splash is visible.
        assertTrue(js.isEmpty());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertFalse(splash.isShown());
        assertTrue(js.get(0).startsWith("AppProxy.afterSplashAd();"));
    }
}
