/*
 * Checks under Robolectric that the game-facing vibrate calls reach the system vibrator of the
 * activity given to SDKManager. An explicit duration is passed through unchanged, while the long
 * and short variants use fixed durations of 400 ms and 15 ms.
 */
package com.velvabex.sdkmanager;

import static com.velvabex.sdkmanager.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class VibrationTest {
    @Test
    public void vibratorRunsForTheAskedTime() {
        Activity activity = gameActivity();
        // The activity is registered before any vibrate call, and the shadow below watches this
        // same activity's vibrator service.
        SDKManager.onActivityCreated(activity);
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));

        JavaScriptProxy.vibrate(120);
        assertTrue(vibrator.isVibrating());
        assertEquals(120, vibrator.getMilliseconds());
        // The shadow keeps only the duration of the most recent request, so each assertion checks
        // just the call right before it.
        JavaScriptProxy.vibrateLong();
        assertEquals(400, vibrator.getMilliseconds());
        JavaScriptProxy.vibrateShort();
        assertEquals(15, vibrator.getMilliseconds());
    }
}
