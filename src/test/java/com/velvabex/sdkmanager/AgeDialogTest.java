/*
 * Tests the age question shown at SDK start when needAskAge is on and the build is not for
 * mainland China. It checks that the picked band is stored under USER_AGE, given to AdManager and
 * followed by the post-splash JS call.
 */
package com.velvabex.sdkmanager;

import static com.velvabex.sdkmanager.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.widget.NumberPicker;

import com.velvabex.sdkmanager.ad.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AgeDialogTest {
    @Test
    public void pickedAgeBandIsStoredAndGivenToAds() throws Exception {
        Activity activity = gameActivity();
        agreedBefore(activity);
        SDKManager.needAskAge(true);
        // As in a build with an overseas channel module.
        Field mainland = SDKManager.class.getDeclaredField("inChinaMainland");
        mainland.setAccessible(true);
        mainland.setBoolean(null, false);

        SDKManager.onActivityCreated(activity);
        Dialog dialog = latestDialog();
        NumberPicker picker = dialog.findViewById(R.id.age_picker);
        // The fourth displayed choice is the age_picker_4 string, so the list order matches the
        // string resources.
        assertEquals(activity.getString(R.string.age_picker_4), picker.getDisplayedValues()[3]);
        picker.setValue(4);
        dialog.findViewById(R.id.btn_submit).performClick();
        idle();

        assertFalse(dialog.isShowing());
        // Picking value 4 stores the age 14.
        assertEquals(14, SDKManager.getMMKV().getInt("USER_AGE", -1));
        Field adAge = AdManager.class.getDeclaredField("age");
        adAge.setAccessible(true);
        assertEquals(14, adAge.getInt(null));
        JavaScriptProxy.getPlatform();
        // Once the dialog is done, the first JS call the game gets starts with the post-splash
        // hook.
        assertTrue(js.get(0).startsWith("AppProxy.afterSplashAd();"));
    }
}
