package com.velvabex.sdkmanager;

import static com.velvabex.sdkmanager.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.velvabex.gromoreadapter.GroMoreRewardVideoAd;
import com.velvabex.sdkmanager.event.EventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdRetryTest {
    @Test
    public void failedLoadsAreRetriedFiveSecondsLaterEachTimeUntilError40006() {
        Activity activity = gameActivity();
        agreedBefore(activity);
        SDKManager.onActivityCreated(activity);
        RecordingEventAdapter events = new RecordingEventAdapter();
        EventManager.addEventAdapter(events);
        GroMoreRewardVideoAd ad = new GroMoreRewardVideoAd();
        ad.load(activity, "reward");
        idle();
        assertEquals(1, loads(events));

        ad.onRewardVideoLoadFail(new AdError(20001, "no fill"));
        ad.onRewardVideoLoadFail(new AdError(20001, "no fill"));
        ShadowLooper.idleMainLooper(9999, TimeUnit.MILLISECONDS);
        assertEquals(1, loads(events));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(2, loads(events));
        ShadowLooper.idleMainLooper(4999, TimeUnit.MILLISECONDS);
        assertEquals(2, loads(events));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(3, loads(events));

        ad.onRewardVideoLoadFail(new AdError(40006, "ad unit closed"));
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals(3, loads(events));
    }

    private static long loads(RecordingEventAdapter events) {
        return events.calls.stream().filter(call -> call.startsWith("event krq_ad_reward_video_on_loaded")).count();
    }
}
