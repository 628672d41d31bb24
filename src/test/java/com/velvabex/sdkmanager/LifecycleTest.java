/*
 * Checks how SDKManager forwards Activity lifecycle calls. Registered listeners get pause, resume,
 * result and back events, and the window keeps the screen on only while resumed. The app-wide
 * resume and hide callbacks fire when the whole app enters or leaves the foreground, not on each
 * switch between Activities. The second test also checks that a newly created Activity replaces
 * the one SDKManager keeps as the game Activity.
 */
package com.velvabex.sdkmanager;

import static com.velvabex.sdkmanager.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    @Test
    public void activityEventsReachListenersAndKeepTheScreenOnWhileResumed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        SDKManager.ActivityListener listener = new SDKManager.ActivityListener() {
            @Override
            public void onPause(Activity activity) {
                calls.add("pause");
            }

            @Override
            public void onResume(Activity activity) {
                calls.add("resume");
            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                calls.add("result " + requestCode + " " + resultCode);
            }

            @Override
            public boolean onBackPressed(Activity activity) {
                calls.add("back");
                return true;
            }
        };
        SDKManager.registActivityListener(listener);
        // Registering the same listener twice still yields one call per event, as the expected
        // list shows.
        SDKManager.registActivityListener(listener);

        SDKManager.onActivityResume(activity);
        assertTrue(keepsScreenOn(activity));
        SDKManager.onActivityPause(activity);
        assertFalse(keepsScreenOn(activity));
        // Activity.RESULT_OK is -1, which gives the recorded "result 7 -1".
        SDKManager.onActivityResult(activity, 7, Activity.RESULT_OK, null);
        assertTrue(SDKManager.onBackPressed(activity));
        assertEquals(List.of("resume", "pause", "result 7 -1", "back"), calls);

        SDKManager.unregistActivityListener(listener);
        // With no listener left, onBackPressed returns false, so the back press is not consumed.
        assertFalse(SDKManager.onBackPressed(activity));
        assertEquals(4, calls.size());
    }

    @Test
    public void appResumeAndHideCallbacksFireOncePerChangeOfTheWholeApp() {
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).create();
        // onActivityCreated checks the app signature first, and skipping that check lets the SDK
        // start.
        SDKManager.skipSignatureCheck();
        agreedBefore(game.get());
        SDKManager.onActivityCreated(game.get());
        List<String> calls = new ArrayList<>();
        SDKManager.registerAppResumeCallback(() -> calls.add("resume"));
        SDKManager.registerAppHideCallback(() -> calls.add("hide"));

        game.start().resume();
        ActivityController<Activity> shop = Robolectric.buildActivity(Activity.class).setup();
        // The shop Activity is still resumed when game pauses, so the app stays in front and no
        // hide fires.
        game.pause();
        assertEquals(List.of("resume"), calls);
        // Now no Activity is resumed, which fires hide; game resuming afterwards fires resume
        // again.
        shop.pause();
        game.resume();

        assertEquals(List.of("resume", "hide", "resume"), calls);

        Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.onActivityCreated(recreated);
        assertSame(recreated, SDKManager.getGameActivity());
    }

    private static boolean keepsScreenOn(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }
}
