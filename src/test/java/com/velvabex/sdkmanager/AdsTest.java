/*
 * Tests the ad layer end to end. One test shows the callback when no adapter exists. The other
 * runs every ad type in the GroMore build and follows each result to the JS calls, the recorded
 * events, the log of the ecpm report and the views on screen. The ad config and both listeners are
 * set before onActivityCreated. Previous JS calls are cleared, so each later check can read the
 * list from index 0. The test ends with impression listeners and the first-day revenue target,
 * which depends on a stored first-launch time.
 */
package com.velvabex.sdkmanager;

import static com.velvabex.sdkmanager.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import com.velvabex.sdkmanager.ad.AdManager;
import com.velvabex.sdkmanager.ad.AdModels;
import com.velvabex.sdkmanager.event.EventManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void withoutAdapterRewardVideoReportsNothingShown() {
        // With the SDK never started, no reward ad is ready.
        assertFalse(JavaScriptProxy.isRewardVideoAdReady());
        List<String> results = new ArrayList<>();
        AdManager.showRewardVideoAd((rewarded, shown, ecpm) -> results.add(rewarded + " " + shown + " " + ecpm));
        // The callback still runs, once and straight away, with rewarded false, shown false and
        // ecpm 0. So a game's callback is never left waiting.
        assertEquals(List.of("false false 0"), results);
    }

    @Test
    public void gromoreAdsLoadShowAndReportToJsEventsAndServer() throws Exception {
        startServer();
        Activity activity = gameActivity();
        agreedBefore(activity);
        AdModels.AdConfig config = new AdModels.AdConfig();
        config.appId = "5001";
        config.rewardVideoAdId = "reward";
        config.interstitialAdId = "interstitial";
        config.fullscreenVideoAdId = "fullscreen";
        config.bannerAdId = "banner";
        config.nativeAdId = "native";
        AdManager.setConfig(config);
        RecordingEventAdapter events = new RecordingEventAdapter();
        EventManager.addEventAdapter(events);
        List<Object> impressions = new ArrayList<>();
        AdManager.ImpressionListener impressionListener = impressions::add;
        AdManager.addAdImpressionListener(impressionListener);
        SDKManager.onActivityCreated(activity);
        JavaScriptProxy.getPlatform();
        idle();
        // Drops the JS calls made during start-up, so js.get(0) below is the reward callback.
        js.clear();

        assertTrue(JavaScriptProxy.isRewardVideoAdReady());
        JavaScriptProxy.showRewardVideoAd("", "onReward");
        idle();
        String call = js.get(0);
        // The result object is cut from the first '{' to the last '}' of the JS call, then parsed.
        JSONObject result = new JSONObject(call.substring(call.indexOf('{'), call.lastIndexOf('}') + 1));
        assertTrue(call.startsWith("AppProxy.PROXY.callCallback(\"onReward\","));
        assertTrue(result.getBoolean("shown") && result.getBoolean("reward"));
        assertTrue(result.getInt("ecpm") > 0);
        assertTrue(events.calls.contains("event krq_ad_reward_video_got_reward []"));
        waitFor(() -> logged("RewardVideoAd", "report ecpm {\"code\":0}"));
        // After the show, a reward ad is ready again, so another one was loaded.
        assertTrue(AdManager.getAdAdapter().isRewardVideoAdReady());

        JavaScriptProxy.showFullScreenVideoAd();
        idle();
        // The full-screen callback must carry a positive whole number with no leading zero.
        assertTrue(js.get(1).matches("GA\\.invokeFullScreenVideoAdPlayCallback\\([1-9][0-9]*\\)"));
        JavaScriptProxy.showInterstitialAd();
        idle();
        assertTrue(events.calls.contains("event krq_ad_interstitial_on_closed []"));

        JavaScriptProxy.showBanner(0, 0, 320, 50);
        idle();
        // Counts the visible TextViews with the ad label "广告", so a hidden ad is not counted.
        assertEquals(1, shownAds(activity));
        assertTrue(events.calls.contains("event krq_ad_banner_on_shown []"));
        JavaScriptProxy.hideBanner();
        // No idle is needed here, so hideBanner hides the view at once. hideNativeAd below needs
        // an idle first.
        assertEquals(0, shownAds(activity));
        JavaScriptProxy.showNativeAd(0, 0, 320, 200);
        idle();
        assertEquals(1, shownAds(activity));
        assertTrue(events.calls.contains("event krq_ad_native_on_shown []"));
        JavaScriptProxy.hideNativeAd();
        idle();
        assertEquals(0, shownAds(activity));

        AdManager.onAdImpression("impression");
        AdManager.removeAdImpressionListener(impressionListener);
        AdManager.onAdImpression("after removal");
        // Only the impression fired before the removal reaches the listener.
        assertEquals(List.of("impression"), impressions);

        AdManager.setTargetFirstDayRevenue(3.5);
        // Before any first-launch time is stored, the getter returns 9.99999999E07 instead of the
        // value that was set.
        assertEquals(9.99999999E07, AdManager.getTargetFirstDayRevenue(), 0);
        SDKManager.getMMKV().putLong("FirstLaunch", System.currentTimeMillis());
        // Once FirstLaunch holds the current time, the value set earlier, 3.5, is returned.
        assertEquals(3.5, AdManager.getTargetFirstDayRevenue(), 0);
    }

    private static long shownAds(Activity activity) {
        return withText(activity.getWindow().getDecorView(), "广告").stream().filter(TextView::isShown).count();
    }
}
