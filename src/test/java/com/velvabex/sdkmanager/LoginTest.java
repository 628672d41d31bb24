/*
 * Checks JavaScriptProxy.login with the OAID open-id type. The first login answers the named JS
 * callback with the device's OAID as its code and caches it under OPEN_ID. A later login answers
 * from that cache even after the device id has changed.
 */
package com.velvabex.sdkmanager;

import static com.velvabex.sdkmanager.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.provider.Settings;

import com.velvabex.sdkmanager.common.OpenIdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void loginGivesTheDeviceOaidAndThenTheCachedId() {
        startServer();
        Activity activity = gameActivity();
        agreedBefore(activity);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        SDKManager.onActivityCreated(activity);
        JavaScriptProxy.getPlatform();
        // Drops whatever the getPlatform flush delivered, so js holds only the login answer.
        js.clear();
        OpenIdHelper.setType(OpenIdHelper.OpenIdType.OAID);

        JavaScriptProxy.login("onLogin", "", "onLoginFail");
        waitFor(() -> !js.isEmpty());

        List<String> answer = List.of("AppProxy.PROXY.callCallback(\"onLogin\",{\"code\":\"9774d56d682e549c\"})");
        assertEquals(answer, js);
        assertEquals("9774d56d682e549c", SDKManager.getMMKV().getString("OPEN_ID", ""));

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        js.clear();
        // No waitFor is needed here, because the cached id is answered at once and the changed
        // ANDROID_ID is ignored.
        JavaScriptProxy.login("onLogin", "", "onLoginFail");
        assertEquals(answer, js);
    }
}
