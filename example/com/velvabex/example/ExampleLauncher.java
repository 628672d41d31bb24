package com.velvabex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;

import com.velvabex.sdkmanager.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the example game under Robolectric, the Android host here, and prints the SDK's log:
 * mvn -q test -Dtest=ExampleLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {
    /** The example's own signing certificate; the SDK accepts only the game's listed ones. */
    private static final String EXAMPLE_CERTIFICATE = "3082010a0282010100c3a1e5f0b2d4476a9e11";

    @Test
    public void run() {
        // Robolectric's log goes to stdout, so the SDK's log lines print alongside the result
        // below.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // This must be set before the Activity is built, because the SDK checks the signing
        // certificate when it starts. A certificate not on the game's list leaves getMMKV null.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(EXAMPLE_CERTIFICATE)};

        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // Runs the work the SDK posted to the main thread, so the check below sees the finished
        // start.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(SDKManager.getMMKV() == null
                ? "SDK idle: the signature check refused this build's certificate."
                : "SDK started.");
        // Runs the rest of the lifecycle, so the forwarded pause and stop reach the SDK too.
        game.pause().stop().destroy();
    }
}
