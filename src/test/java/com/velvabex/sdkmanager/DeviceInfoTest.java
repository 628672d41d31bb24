/*
 * Tests what JavaScriptProxy reports about the device, the package, the locale and the signing
 * certificate. The screen, the certificate and the locale are set up before each value is read.
 */
package com.velvabex.sdkmanager;

import static com.velvabex.sdkmanager.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;
import android.os.Build;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void infoComesFromTheDeviceTheStoreAndThePackage() throws Exception {
        Activity activity = gameActivity();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[]{new Signature("01020304")};
        SDKManager.onActivityCreated(activity);
        // Set after onActivityCreated, yet it still appears in the launch query, so the launch
        // options are built when they are read.
        SDKManager.setVelvabexAppid("game-42");
        // getLanguage is expected to reflect the default Locale at call time.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);

        JSONObject info = new JSONObject(JavaScriptProxy.getSystemInfoSync());
        assertEquals(720, info.getInt("screenWidth"));
        assertEquals(1280, info.getInt("windowHeight"));
        assertEquals(720, info.getJSONObject("safeArea").getInt("width"));
        assertEquals(Build.MODEL, info.getString("model"));
        // The format is versionName(versionCode).
        assertEquals("1.0.0(1)", info.getString("version"));
        assertEquals("HuaweiGlobal", info.getString("distributionChannel"));

        JSONObject launch = new JSONObject(JavaScriptProxy.getLaunchOptionsSync());
        assertEquals(0, launch.getInt("scene"));
        assertEquals("game-42", launch.getJSONObject("query").getString("appId"));
        assertEquals("HuaweiGlobal", launch.getJSONObject("query").getString("distributionChannel"));

        assertEquals("zh-CN", JavaScriptProxy.getLanguage());
        assertEquals("com.velvabex.sdkmanager", JavaScriptProxy.getPackageName());
        // MD5 of the colon-separated SHA-1 of the certificate bytes 01 02 03 04
        assertEquals("DDCC84CCCC08133EBB214BD846DB6D0B", JavaScriptProxy.getSignature());
    }
}
