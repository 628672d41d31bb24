/*
 * Checks that when the app's signing certificate is not one the SDK accepts and the check is not
 * skipped, onActivityCreated leaves the SDK unstarted: no game Activity, no MMKV store and no
 * dialog.
 */
package com.velvabex.sdkmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckTest {
    @Test
    public void unlistedCertificateLeavesTheSdkIdle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Replaces the package's signatures with a single certificate that the SDK does not list.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};

        SDKManager.onActivityCreated(activity);

        assertNull(SDKManager.getGameActivity());
        assertNull(SDKManager.getMMKV());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
