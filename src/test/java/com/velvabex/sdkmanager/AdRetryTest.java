/*
 * Tests how the GroMore ad classes react to load failures and to a closed banner, with
 * Robolectric's main looper advanced by exact amounts of time. Reward video loads are counted
 * through a recording event adapter as krq_ad_reward_video_on_loaded events. The counts are taken
 * as the clock moves past each expected retry time. Error 40006 must end the retries. The banner
 * test checks that a fresh banner replaces the closed one on the next show.
 */
package com.velvabex.sdkmanager;

import static com.velvabex.sdkmanager.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.velvabex.gromoreadapter.GroMoreBannerAd;
import com.velvabex.gromoreadapter.GroMoreRewardVideoAd;
import com.velvabex.sdkmanager.event.EventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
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
        // The first load must be counted before any failure, so later counts are read against a
        // base of 1.
        idle();
        assertEquals(1, loads(events));

        ad.onRewardVideoLoadFail(new AdError(20001, "no fill"));
        ad.onRewardVideoLoadFail(new AdError(20001, "no fill"));
        // After the two failures, nothing new has happened at 9999 ms. The next load is counted at
        // exactly 10000 ms.
        ShadowLooper.idleMainLooper(9999, TimeUnit.MILLISECONDS);
        assertEquals(1, loads(events));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(2, loads(events));
        // The following load comes 5000 ms after that one, at 15000 ms in all, and not a
        // millisecond sooner.
        ShadowLooper.idleMainLooper(4999, TimeUnit.MILLISECONDS);
        assertEquals(2, loads(events));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(3, loads(events));

        ad.onRewardVideoLoadFail(new AdError(40006, "ad unit closed"));
        // After error 40006, a whole minute passes with no further load, so that code stops the
        // retries.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals(3, loads(events));
    }

    @Test
    public void aBannerLoadedAfterTheOldOneClosedTakesItsPlaceOnTheNextShow() {
        Activity activity = gameActivity();
        GroMoreBannerAd banner = new GroMoreBannerAd();
        banner.loadBanner(activity, "banner");
        idle();
        banner.show(activity, 0, 0, 0, 0);
        // Keeps the TextView shown first, so the second show can be proved to use a different
        // view.
        TextView first = withText(activity.getWindow().getDecorView(), "广告").get(0);

        banner.onAdClosed();
        idle();
        banner.show(activity, 0, 0, 0, 0);
        List<TextView> shown = withText(activity.getWindow().getDecorView(), "广告");
        assertEquals(1, shown.size());
        // Exactly one ad label is on screen, and it is a new view: the closed banner was replaced,
        // not shown again and not shown next to the new one.
        assertNotSame(first, shown.get(0));
    }

    private static long loads(RecordingEventAdapter events) {
        // Counts only recorded calls that begin with the reward video "loaded" event, whatever
        // their parameters.
        return events.calls.stream().filter(call -> call.startsWith("event krq_ad_reward_video_on_loaded")).count();
    }
}
