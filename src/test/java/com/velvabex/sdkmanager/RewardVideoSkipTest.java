/*
 * Checks what a reward-video ad reports to its show callback. A normal show gives rewarded and
 * shown. A skipped video gives shown without reward. A video error followed by a close gives one
 * unrewarded result, not two.
 */
package com.velvabex.sdkmanager;

import static com.velvabex.sdkmanager.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.velvabex.gromoreadapter.GroMoreRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoSkipTest {
    @Test
    public void aSkippedVideoIsNotRewardedAndAFailedOneIsReportedOnce() {
        Activity activity = gameActivity();
        agreedBefore(activity);
        SDKManager.onActivityCreated(activity);
        GroMoreRewardVideoAd ad = new GroMoreRewardVideoAd();
        ad.load(activity, "reward");
        idle();
        List<String> results = new ArrayList<>();
        ad.show((rewarded, shown, ecpm) -> results.add(rewarded + " " + shown));
        // Here loading and the full show complete on the main looper, so one idle yields the
        // rewarded result without manual callbacks.
        idle();
        assertEquals(List.of("true true"), results);

        ad.show((rewarded, shown, ecpm) -> results.add(rewarded + " " + shown));
        ad.onRewardedAdShow();
        ad.onSkippedVideo();
        ad.onRewardedAdClosed();
        assertEquals(List.of("true true", "false true"), results);

        idle();
        ad.show((rewarded, shown, ecpm) -> results.add(rewarded + " " + shown));
        ad.onRewardedAdShow();
        ad.onVideoError();
        ad.onRewardedAdClosed();
        assertEquals(List.of("true true", "false true", "false true"), results);
    }
}
