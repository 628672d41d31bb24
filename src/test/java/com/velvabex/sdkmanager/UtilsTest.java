/*
 * Checks the Utils helpers on a fixed 360x640 dp xhdpi screen: JSON to Bundle, pixel and dp
 * conversion, recursive folder deletion, app name and version, and opening a URL in a browser
 * Activity.
 */
package com.velvabex.sdkmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UtilsTest {
    @Test
    public void jsonBecomesABundleOfStringsAndBadJsonAnEmptyOne() {
        Bundle bundle = Utils.jsonStr2Bundle("{\"level\":3,\"name\":\"勇者\"}");
        // Numbers come back as strings, so the JSON value 3 is read with getString.
        assertEquals("3", bundle.getString("level"));
        assertEquals("勇者", bundle.getString("name"));
        // Text that is not JSON gives an empty Bundle rather than an exception.
        assertTrue(Utils.jsonStr2Bundle("level=3").isEmpty());
    }

    @Test
    public void pixelsAndDpConvertAtTheScreenDensity() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(150, Utils.px2dip(app, 300));
        // 301 px is 150.5 dp, and it comes out as 151, so halves round up instead of being cut
        // off.
        assertEquals(151, Utils.px2dip(app, 301));
        assertEquals(600, Utils.dip2px(app, 300));
        assertEquals(360, Utils.getScreenWidthWithDP(app));
        assertEquals(640, Utils.getScreenHeightWithDP(app));
    }

    @Test
    public void deleteDirRemovesNestedFoldersAndTakesAMissingOneAsDone() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cache-test");
        File nested = new File(root, "a/b");
        assertTrue(nested.mkdirs() && new File(nested, "c.txt").createNewFile());

        assertTrue(Utils.deleteDir(root));
        assertFalse(root.exists());
        // Deleting a folder that is already gone, or null, still reports success.
        assertTrue(Utils.deleteDir(root));
        assertTrue(Utils.deleteDir(null));
    }

    @Test
    public void appNameVersionAndBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("游戏SDK", Utils.getAppName(app));
        assertEquals("1.0.0(1)", Utils.getAppVersion(app));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.openBrowser(activity, "https://docs.example/help");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://docs.example/help", intent.getDataString());
    }
}
