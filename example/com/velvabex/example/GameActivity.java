/*
 * Forwards a game Activity's lifecycle to the SDK, which is how a host game wires itself in.
 * onCreate does its setup in a fixed order: it installs a JS runner that prints each script, turns
 * on logging and sets the ad units, and only then calls SDKManager.onActivityCreated. Pause,
 * resume, activity results and the back key are each passed on after (or, for back, instead of)
 * the platform's own handling.
 */
package com.velvabex.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvabex.sdkmanager.JavaScriptProxy;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.AdManager;
import com.velvabex.sdkmanager.ad.AdModels;

/**
 * A game's Activity, doing what a game does with the SDK: it sets the JS runner, the log and the
 * ad units, starts the SDK and forwards its lifecycle.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before the SDK starts so that any script the SDK sends during start-up is
        // printed as a "[JS] " line.
        JavaScriptProxy.setJSCodeRunner(js -> System.out.println("[JS] " + js));
        SDKManager.enableLog(true);
        // The fullscreen video and native ids keep their empty defaults, so this game has no ad of
        // those two types.
        AdModels.AdConfig config = new AdModels.AdConfig();
        config.appId = "5001234";
        config.splashAdId = "887001";
        config.rewardVideoAdId = "945001";
        config.interstitialAdId = "946001";
        config.bannerAdId = "947001";
        // The config must be set before onActivityCreated, which starts the SDK.
        AdManager.setConfig(config);
        SDKManager.onActivityCreated(this);
        System.out.println("platform: " + JavaScriptProxy.getPlatform());
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.onActivityResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The default back action (finishing the Activity) runs only when the SDK returns false,
        // meaning it did not handle the key itself.
        if (!SDKManager.onBackPressed(this)) {
            super.onBackPressed();
        }
    }
}
