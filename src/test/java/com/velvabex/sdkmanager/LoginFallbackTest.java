/*
 * Checks that an OAID made only of zeroes is not used as the player's open id. OpenIdHelper
 * answers with a random non-empty id instead and stores it under OPEN_ID, while OAIDHelper itself
 * still reports the zeroes.
 */
package com.velvabex.sdkmanager;

import static com.velvabex.sdkmanager.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.provider.Settings;

import com.velvabex.oaidhelper.OAIDHelper;
import com.velvabex.sdkmanager.common.OpenIdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginFallbackTest {
    @Test
    public void zeroedOaidIsReplacedByARandomId() {
        String zeroes = "00000000-0000-0000-0000-000000000000";
        startServer();
        Activity activity = gameActivity();
        agreedBefore(activity);
        // In this setup the OAID comes back as the ANDROID_ID setting, as LoginTest's answer also
        // shows.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, zeroes);
        SDKManager.onActivityCreated(activity);
        OpenIdHelper.setType(OpenIdHelper.OpenIdType.OAID);
        List<String> ids = new ArrayList<>();

        OpenIdHelper.getOpenId(activity, (openId, extraData) -> ids.add(openId));
        waitFor(() -> !ids.isEmpty());

        assertTrue(logged("OAIDHelper", "result ok (sync)"));
        String id = ids.get(0);
        assertFalse(id.isEmpty());
        assertNotEquals(zeroes, id);
        assertEquals(id, SDKManager.getMMKV().getString("OPEN_ID", ""));

        // Calling OAIDHelper directly shows that the replacement happens in OpenIdHelper, not in
        // the raw OAID lookup.
        List<String> again = new ArrayList<>();
        OAIDHelper.getOAID(activity, (oaid, vaid) -> again.add(oaid));
        assertEquals(List.of(zeroes), again);
    }
}
