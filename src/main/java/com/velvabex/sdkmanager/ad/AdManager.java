/*
 * Picks one ad adapter at run time and forwards the app's ad calls to it through static methods.
 * init instantiates the first loadable adapter class from a fixed list. It then hands that adapter
 * the config, age and consent stored earlier by the setters, so setConfig, setAge and
 * setPrivacyPolicyConsent only take effect if called before init. With no adapter, the show, hide
 * and query methods do nothing, return false, or answer the caller's listener at once. Impression
 * data passed to onAdImpression is fanned out to a static set of listeners.
 */
package com.velvabex.sdkmanager.ad;

import android.app.Activity;
import android.text.format.DateUtils;

import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.base.BaseAdAdapter;
import com.velvabex.sdkmanager.ad.base.BaseFullscreenVideoAd;
import com.velvabex.sdkmanager.ad.base.BaseOfferWallAd;
import com.velvabex.sdkmanager.ad.base.BaseRewardVideoAd;
import com.velvabex.sdkmanager.ad.base.BaseSplashAd;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Set;

/**
 * 广告管理者
 *
 */
@SuppressWarnings( "unused")
public class AdManager {
    private final static String TAG = "AdManager";

    /**
     * Set by setConfig and read only in init; when it is null, init logs a warning and skips
     * adapter initialization.
     */
    private static AdModels.AdConfig config;
    /**
     * Replaced on every init call. It stays null until then, or when no listed class loads, and
     * the forwarding methods do nothing while it is null.
     */
    private static BaseAdAdapter adapter;
    /**
     * Zero until setTargetFirstDayRevenue is called; a value of 0 or below makes
     * getTargetFirstDayRevenue use its fallback.
     */
    private static double targetFirstDayRevenue;
    private static boolean privacyPolicyConsent = false;
    /**
     * -1 means unset. init forwards age and consent only when this is 0 or more, so consent is
     * never passed on without an age.
     */
    private static int age = -1;

    // 依次尝试加载已集成的广告适配器，返回第一个能实例化的
    private static BaseAdAdapter createAdapter() {
        // A HashSet has no defined iteration order, so when several of these classes are present,
        // the order of the add calls does not decide which one is chosen.
        Set<String> adapters = new HashSet<>();

        adapters.add("com.velvabex.openmediationad.OpenMediationAdAdapter");
        adapters.add("com.velvabex.gromoreadapter.GroMoreAdapter");
        adapters.add("com.velvabex.ironsourceadapter.IronSourceAdapter");
        adapters.add("com.velvabex.tencentadwithdataplugin.TencentAdWithDataPlugin");
        adapters.add("com.velvabex.ad.oppoadadapter.OppoAdAdapter");
        adapters.add("com.velvabex.ad.xiaomiadadapter.XiaomiAdAdapter");
        adapters.add("com.velvabex.ad.m233adadapter.M233AdAdapter");
        adapters.add("com.velvabex.ad.huaweiadadapter.HuaweiAdAdapter");
        adapters.add("com.velvabex.ad.momoyuadadapter.MomoyuAdAdapter");
        adapters.add("com.velvabex.sdk.transsionadapter.TranssionAdapter");
        adapters.add("com.velvabex.ad.maxadadapter.MaxAdAdapter");
        adapters.add("com.velvabex.ad.admob.AdMobAdapter");
        adapters.add("com.velvabex.sdk.Ohayoo.OhayooAdAdapter");

        BaseAdAdapter result = null;
        // Each class needs a public no-argument constructor. A missing class or a failing
        // constructor is logged and the next name is tried; null is returned if none succeeds.
        for (String className : adapters) {
            try {
                Class<?> clazz = Class.forName(className);
                result = (BaseAdAdapter) clazz.getConstructor().newInstance();
                break;
            } catch (ClassNotFoundException | InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
                KLog.i(TAG, e.toString());
            }
        }

        return result;
    }

    public static void addAdImpressionListener(ImpressionListener l) {
        impressionListeners.add(l);
    }

    public static BaseAdAdapter getAdAdapter() {
        return adapter;
    }

    public static double getTargetFirstDayRevenue() {
        // The first-day window is one day (86,400,000 ms) after the stored "FirstLaunch" time;
        // with no stored value the default 0 puts every call outside the window.
        if (System.currentTimeMillis() - SDKManager.getMMKV().getLong("FirstLaunch", 0) < DateUtils.DAY_IN_MILLIS) {
            // Inside the window the stored target is used only when it is positive. A first launch
            // 10 hours ago with a target of 0.5 returns 0.5, while 25 hours ago, or a target of 0,
            // falls through to the fixed fallback below.
            if (targetFirstDayRevenue > 0) {
                return targetFirstDayRevenue;
            }
        }

        return 9.99999999E07;
    }

    public static void hideBannerAd() {
        if (adapter != null) {
            adapter.hideBannerAd();
        }
    }

    public static void hideNativeAd() {
        if (adapter != null) {
            adapter.hideNativeAd();
        }
    }

    public static void init(Activity activity) {
        adapter = createAdapter();
        // The adapter stays assigned even when config is null, so later show calls still reach an
        // adapter whose init was not run.
        if (adapter == null || config == null) {
            KLog.w(TAG, "未集成广告SDK或配置为空。");
        } else {
            if (age >= 0) {
                adapter.setPrivacyPolicyConsent(privacyPolicyConsent);
                adapter.setAge(age);
            }
            adapter.init(activity, config);
        }
    }

    public static boolean isOfferwallAvailable() {
        if (adapter != null) {
            return adapter.isOfferwallAvailable();
        }
        return false;
    }

    public static boolean isRewardVideoAdReady() {
        if (adapter != null) {
            return adapter.isRewardVideoAdReady();
        }
        return false;
    }

    // region 广告印象监听

    private static final Set<ImpressionListener> impressionListeners = new HashSet<>();

    /**
     * Listeners are called in HashSet order, with one registration per equal listener. A listener
     * that adds or removes listeners during this loop makes the iterator throw
     * ConcurrentModificationException.
     */
    public static void onAdImpression(Object impressionData) {
        for (ImpressionListener l : impressionListeners) {
            l.onAdImpression(impressionData);
        }
    }

    /**
     * 广告印象事件监听
     *
     */
    public interface ImpressionListener {
        /**
         * 收到广告曝光事件的回调函数
         *
         * @param impressionData 广告曝光数据
         */
        void onAdImpression(Object impressionData);
    }

    public static void removeAdImpressionListener(ImpressionListener l) {
        impressionListeners.remove(l);
    }

    // endregion

    // region 广告各接口的分发

    public static void setAge(int age) {
        AdManager.age = age;
    }

    public static void setConfig(AdModels.AdConfig config) {
        AdManager.config = config;
    }

    public static void setPrivacyPolicyConsent(boolean privacyPolicyConsent) {
        AdManager.privacyPolicyConsent = privacyPolicyConsent;
    }

    public static void setTargetFirstDayRevenue(double value) {
        AdManager.targetFirstDayRevenue = value;
    }

    public static void showBannerAd(Activity activity, int x, int y, int width, int height) {
        if (adapter != null) {
            adapter.showBannerAd(activity, x, y, width, height);
        }
    }

    public static void showFullscreenVideoAd() {
        if (adapter != null) {
            adapter.showFullscreenVideoAd();
        }
    }

    public static void showFullscreenVideoAd(BaseFullscreenVideoAd.AdListener l) {
        if (adapter != null) {
            adapter.showFullscreenVideoAd(l);
        }
    }

    public static void showInterstitialAd() {
        if (adapter != null) {
            adapter.showInterstitialAd();
        }
    }

    public static void showNativeAd(Activity activity, int x, int y, int width, int height) {
        if (adapter != null) {
            adapter.showNativeAd(activity, x, y, width, height);
        }
    }

    public static void showNativeAd(Activity activity, int x, int y, int width, int height, int viewId) {
        if (adapter != null) {
            adapter.showNativeAd(activity, x, y, width, height, viewId);
        }
    }

    public static void showOfferWallAd(BaseOfferWallAd.Listener listener) {
        if (adapter != null) {
            adapter.showOfferWallAd(listener);
        }
    }

    public static void showRewardVideoAd(BaseRewardVideoAd.AdListener listener) {
        if (adapter != null) {
            adapter.showRewardVideoAd(listener);
        } else {
            // With no adapter the listener is answered at once with not rewarded, not shown and
            // zero ecpm, so a caller waiting on it can continue. The listener must be non-null on
            // this path.
            listener.onResult(false, false, 0);
        }
    }

    public static void showSplashAd(Activity activity, BaseSplashAd.AdListener l) {
        if (adapter != null) {
            adapter.showSplashAd(activity, l);
        } else {
            // Without an adapter the splash step counts as finished immediately; a null listener
            // is allowed here.
            if (l != null) {
                l.onClosed();
            }
        }
    }

    // endregion
}
