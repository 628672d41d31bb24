/*
 * Static bridge between a JavaScript game runtime and native Android services. Script code calls
 * these public static methods to reach ads, in-app purchase, analytics, clipboard, dialogs,
 * vibration and device info. Results go back to the script as JavaScript source strings passed to
 * runJSCode. runJSCode queues every string in pendingJsCodes until the first getPlatform() call,
 * which replays the queue through the runner given to setJSCodeRunner and then switches to
 * immediate delivery. Most methods read the shared SDKManager.gameActivity, so it must be set
 * before they run.
 */
package com.velvabex.sdkmanager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.velvabex.sdkmanager.ad.AdManager;
import com.velvabex.sdkmanager.ad.base.BaseOfferWallAd;
import com.velvabex.sdkmanager.ad.base.BaseRewardVideoAd;
import com.velvabex.sdkmanager.adtracking.AdTracking;
import com.velvabex.sdkmanager.common.OpenIdHelper;
import com.velvabex.sdkmanager.event.EventManager;
import com.velvabex.sdkmanager.gs.GameServiceManager;
import com.velvabex.sdkmanager.iap.IAPAdapter;
import com.velvabex.sdkmanager.iap.IAPManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptProxy {
    /**
     * Executes JavaScript source strings; while it is null, runJSCode drops code instead of
     * running it, and the getPlatform flush discards the queued code.
     */
    private static SDKManager.JSCodeRunner jsCodeRunner;

    // JS code queued until getPlatform() flushes it; null afterwards
    private static List<String> pendingJsCodes = new ArrayList<>();

    /**
     * Registers a purchase listener only when an IAP adapter exists, then always tells the script
     * side that the splash phase has ended. Each listener callback formats its arguments into an
     * AppProxy call string and sends it through runJSCode, so store events queue like any other
     * script callback.
     */
    protected static void initAfterSplash() {
        if (IAPManager.getIAPAdapter() != null) {
            IAPManager.setIAPListener(new IAPAdapter.IAPListener() {
                @Override
                public void onGotProductInfo(List<IAPAdapter.ProductInfo> products, boolean success) {
                    // Product details go to the script as the path of a temp file holding the Gson
                    // JSON, not inline. On failure or IOException the path stays empty, giving for
                    // example AppProxy.onGotSkuDetail(false,'').
                    String details = "";
                    if (success) {
                        try {
                            File detailsFile = File.createTempFile("iap-details-tmp-", ".txt");
                            FileWriter writer = new FileWriter(detailsFile);
                            writer.write(new Gson().toJson(products));
                            writer.close();
                            // deleteOnExit removes the file only when the process exits, so the
                            // path stays readable until then.
                            detailsFile.deleteOnExit();
                            details = detailsFile.getAbsolutePath();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    runJSCode(String.format(Locale.CHINA, "AppProxy.onGotSkuDetail(%s,'%s')", success ? "true" : "false", details));
                }

                @Override
                public void onPendingTransaction(List<String> transactions) {
                    // The JSON array is wrapped in single quotes, so the script receives it as a
                    // string to parse rather than as an array literal.
                    runJSCode(String.format(Locale.CHINA, "AppProxy.onPendingOrder('%s')", new Gson().toJson(transactions)));
                }

                @Override
                public void onTransactionFinished(String productId, String transaction, boolean success) {
                    runJSCode(String.format(Locale.CHINA, "AppProxy.onPurchaseResult('%s',%s)", transaction, success ? "true" : "false"));
                }

                @Override
                public void onRestoreNonConsumableTransaction(List<String> transactions, boolean isFinished) {
                    runJSCode(String.format(Locale.CHINA, "AppProxy.onRestoreNonConsumablePurchase('%s')", new Gson().toJson(transactions)));
                }
            });
        }
        runJSCode("AppProxy.afterSplashAd();console.log('Splash is end.');");
    }

    /**
     * Builds a call to AppProxy.PROXY.callCallback with the callback name first and a comma before
     * each argument. Strings are wrapped in double quotes, numbers and booleans are written bare,
     * and anything else, such as a JSONObject, is written with toString so it becomes an object
     * literal. For example, "cb" with {true, false} gives
     * AppProxy.PROXY.callCallback("cb",true,false). A null args array produces a call with the
     * name only.
     */
    private static void callJsCallback(String callback, Object[] args) {
        StringBuilder argBuilder = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                argBuilder.append(",");
                if (arg instanceof String) {
                    argBuilder.append("\"").append(arg).append("\"");
                } else {
                    if (arg instanceof Number) {
                        argBuilder.append(arg);
                    } else if (arg instanceof Boolean) {
                        argBuilder.append(((Boolean) arg) ? "true" : "false");
                    } else {
                        argBuilder.append(arg.toString());
                    }
                }
            }
        }
        runJSCode("AppProxy.PROXY.callCallback(\"" + callback + "\"" + argBuilder + ")");
    }

    /**
     * Same as checkUnfinishedTransaction; both names are exposed to the script side.
     */
    public static void checkPurchase() {
        checkUnfinishedTransaction();
    }

    public static void checkUnfinishedTransaction() {
        if (IAPManager.getIAPAdapter() == null) return;
        IAPManager.getIAPAdapter().checkUnfinishedTransaction();
    }

    public static void closeOppoNativeAd(String placeId) {
        KLog.d("Proxy", "close oppo native ad " + placeId);
    }

    /**
     * Builds and shows the dialog on the calling thread, unlike showModal, which posts to the UI
     * thread. The continue action's handler does nothing. The exit action finishes every activity
     * in the task and then ends the process with System.exit(0).
     */
    public static void exitApplication() {
        new QMUIDialog.MessageDialogBuilder(SDKManager.gameActivity).setTitle("提示")
                .setMessage("退出游戏？")
                .addAction(0, "继续游戏", 0, (dialog, index) -> {
                })
                .addAction(0, "退出游戏", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    SDKManager.gameActivity.finishAffinity();
                    System.exit(0);
                }).create().show();
    }

    public static void finishTransaction(String transactionID) {
        if (IAPManager.getIAPAdapter() == null) return;
        IAPManager.getIAPAdapter().finishTransaction(transactionID);
    }

    /**
     * Returns the first clip item coerced to text, or an empty string when there is no clip or the
     * clip has no items.
     */
    public static String getClipboardData() {
        ClipboardManager clipboardManager = (ClipboardManager) SDKManager.gameActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        if(clipData != null && clipData.getItemCount() > 0) {
            return clipData.getItemAt(0).coerceToText(SDKManager.gameActivity).toString();
        }
        return "";
    }

    /**
     * Joins language and country with a hyphen, for example "en-US"; a locale with no country
     * gives "en-".
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        return String.format(Locale.CHINA, "%s-%s", locale.getLanguage(), locale.getCountry());
    }

    /**
     * Returns a JSON string with scene 0 and a query of channel, appId and distributionChannel
     * read from MMKV. The stored CHANNEL_VALUE wins; AdTracking.readChannel is only the default.
     * The default is still evaluated on every call because Java evaluates arguments first.
     */
    public static String getLaunchOptionsSync() {
        JSONObject launchOption = new JSONObject();
        try {
            JSONObject query = new JSONObject();
            MMKV mmkv = SDKManager.getMMKV();
            query.put("channel", mmkv.getString("CHANNEL_VALUE", AdTracking.readChannel(SDKManager.application)));
            query.put("appId", mmkv.getString("APPID", ""));
            query.put("distributionChannel", mmkv.getString("DISTRIBUTION_CHANNEL", ""));

            launchOption.put("query", query);
            launchOption.put("scene", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        KLog.d("Proxy", "LaunchOption:" + launchOption.toString());
        return launchOption.toString();
    }

    public static String getPackageName() {
        return SDKManager.gameActivity.getApplicationContext().getPackageName();
    }

    /**
     * The first call runs each queued string in order through the runner (skipping them if there
     * is none). It then sets the queue to null, so later runJSCode calls execute at once. The
     * script calling this method therefore marks the point where it is ready to receive code.
     * Later calls only return "Android".
     */
    public static String getPlatform() {
        if (pendingJsCodes == null) return "Android";
        for (String js : pendingJsCodes) {
            if (jsCodeRunner != null) {
                KLog.d("JavaScriptProxy", "run JS CODE:%s", js);
                jsCodeRunner.run(js);
            }
        }
        pendingJsCodes.clear();
        pendingJsCodes = null;
        return "Android";
    }

    public static String getSignature() {
        return SDKManager.getSignatureMd5(SDKManager.gameActivity);
    }

    /**
     * Builds the system info JSON. pixelRatio is fixed at 1 and statusBarHeight at 0, and both
     * window and screen sizes come from the display metrics. The safe area starts as the full
     * screen with zero insets and is narrowed only when a display cutout is reported.
     */
    public static String getSystemInfoSync() {
        JSONObject systemInfo = new JSONObject();

        try {
            MMKV mmkv = SDKManager.getMMKV();
            Activity activity = SDKManager.gameActivity;

            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            systemInfo.put("SDKVersion", "1.0.0");
            systemInfo.put("brand", android.os.Build.BRAND);
            systemInfo.put("model", android.os.Build.MODEL);
            systemInfo.put("pixelRatio", 1);
            systemInfo.put("platform", "Android");
            systemInfo.put("screenHeight", screenHeight);
            systemInfo.put("screenWidth", screenWidth);
            systemInfo.put("statusBarHeight", 0);
            systemInfo.put("system", "Android");
            systemInfo.put("version", Utils.getAppVersion(activity));
            systemInfo.put("windowHeight", screenHeight);
            systemInfo.put("windowWidth", screenWidth);
            systemInfo.put("appName", mmkv.getString("APP_NAME", ""));

            JSONObject safeArea = new JSONObject();
            safeArea.put("left", 0);
            safeArea.put("right", 0);
            safeArea.put("top", 0);
            safeArea.put("bottom", 0);
            safeArea.put("width", screenWidth);
            safeArea.put("height", screenHeight);

            // On API 28 and above, when the decor view has root insets and a cutout, the safe
            // insets shrink the area. For example, a 1080x2340 screen with a top inset of 80 gives
            // a width of 1080 and a height of 2260.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout cutout = windowInsets.getDisplayCutout();
                    if (cutout != null) {
                        safeArea.put("left", cutout.getSafeInsetLeft());
                        safeArea.put("right", cutout.getSafeInsetRight());
                        safeArea.put("top", cutout.getSafeInsetTop());
                        safeArea.put("bottom", cutout.getSafeInsetBottom());

                        safeArea.put("width", screenWidth - cutout.getSafeInsetLeft() - cutout.getSafeInsetRight());
                        safeArea.put("height", screenHeight - cutout.getSafeInsetTop() - cutout.getSafeInsetBottom());
                    }
                }
            }

            systemInfo.put("safeArea", safeArea);
            systemInfo.put("distributionChannel", mmkv.getString("DISTRIBUTION_CHANNEL", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        KLog.d("Proxy", "SystemInfo:" + systemInfo.toString());

        return systemInfo.toString();
    }

    /**
     * Returns the transaction as Gson JSON, or an empty string when there is no adapter or the
     * adapter has no info for that ID.
     */
    public static String getTransactionInfo(String transactionID) {
        if (IAPManager.getIAPAdapter() == null) return "";
        IAPAdapter.TransactionInfo transactionInfo = IAPManager.getIAPAdapter().getTransactionInfo(transactionID);
        if (transactionInfo != null) {
            return new Gson().toJson(transactionInfo);
        }
        return "";
    }

    public static void hideBanner() {
        AdManager.hideBannerAd();
    }

    public static void hideLoading() {
        Utils.hideLoading();
    }

    public static void hideNativeAd() {
        KLog.d("Proxy", "try to hide native ad");
        AdManager.hideNativeAd();
    }

    public static boolean isRewardVideoAdReady() {
        return AdManager.isRewardVideoAdReady();
    }

    /**
     * The game center class is looked up at runtime, and invoke(null) calls its static method. If
     * the class or method is missing, or the call throws, the exception is only logged at info
     * level.
     */
    public static void jumpLeisureSubject() {
        KLog.d("Proxy", "jumpLeisureSubject");
        try {
            Class<?> oppoGameCenterClass = Class.forName("com.velvabex.oppo.oppogamecenter.OppoGameCenter");
            Method method = oppoGameCenterClass.getMethod("jumpLeisureSubject");
            method.invoke(null);

        } catch (ClassNotFoundException | NoSuchMethodException
                | IllegalAccessException | InvocationTargetException e) {
            KLog.i("JavaScriptProxy", e.toString());
        }
    }

    public static void loadOppoNative(String placeId) {
        KLog.d("Proxy", "load oppo native ad " + placeId);
    }

    /**
     * Asks OpenIdHelper for a login code. An empty code calls failCallback with no arguments.
     * Otherwise successCallback receives an object literal such as {"code":"abc"}; openId is not
     * passed to the script.
     */
    public static void login(String successCallback, String errorMessage, String failCallback) {
        OpenIdHelper.getOpenId(SDKManager.gameActivity, (code, openId) -> {
            JSONObject loginReturns = new JSONObject();
            try {
                loginReturns.put("code", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (code.isEmpty()) {
                callJsCallback(failCallback, new Object[0]);
            } else {
                callJsCallback(successCallback, new Object[]{loginReturns});
            }
        });
    }

    public static void readArchive() {
        GameServiceManager.getGameArchiveManager().readArchive();
    }

    public static void reportKeyAction() {
        AdTracking.reportKeyAction("");
    }

    public static void reportKeyAction(String action) {
        AdTracking.reportKeyAction(action);
    }

    public static void reportOppoNativeAdClick(String placeId) {
        KLog.d("Proxy", "report oppo native ad click" + placeId);
    }

    public static void reportOppoNativeAdShow(String placeId) {
        KLog.d("Proxy", "report oppo native ad show " + placeId);

    }

    /**
     * Maps type 0, 1 and 2 to Consumable, NonConsumable and Subscription; any other type returns
     * without a request. With no adapter, it shows a toast saying IAP is not integrated and
     * purchase testing is on. It then reports success at once, passing productId as the
     * transaction string, so purchase flows still run without the IAP module.
     */
    public static void requestPayProduct(String productId, int type) {
        IAPAdapter manager = IAPManager.getIAPAdapter();
        if (manager != null) {
            IAPAdapter.ProductType ty = IAPAdapter.ProductType.Consumable;
            switch (type) {
                case 0:
                    ty = IAPAdapter.ProductType.Consumable;
                    break;
                case 1:
                    ty = IAPAdapter.ProductType.NonConsumable;
                    break;
                case 2:
                    ty = IAPAdapter.ProductType.Subscription;
                    break;
                default:
                    return;
            }
            manager.requestPayProduct(productId, ty);
        } else {
            showToast("未接入IAP模块，开启内购测试");
            runJSCode(String.format(Locale.CHINA, "AppProxy.onPurchaseResult('%s',true)", productId));
        }
    }

    /**
     * productIdList is a JSON array of IDs, such as ["gem_10","gem_50"], parsed by Gson into a
     * List. It uses the same type mapping as requestPayProduct, and does nothing for an unknown
     * type or when no adapter is present.
     */
    public static void requestProductInfo(String productIdList, int type) {
        if (IAPManager.getIAPAdapter() == null) return;

        IAPAdapter manager;
        List<String> productList;
        IAPAdapter.ProductType productType;

        switch (type) {
            case 0:
                manager = IAPManager.getIAPAdapter();
                productList = new Gson().fromJson(productIdList, new TypeToken<List<String>>() {}.getType());
                productType = IAPAdapter.ProductType.Consumable;
                manager.requestProductInfo(productList, productType);
                break;
            case 1:
                manager = IAPManager.getIAPAdapter();
                productList = new Gson().fromJson(productIdList, new TypeToken<List<String>>() {}.getType());
                productType = IAPAdapter.ProductType.NonConsumable;
                manager.requestProductInfo(productList, productType);
                break;
            case 2:
                manager = IAPManager.getIAPAdapter();
                productList = new Gson().fromJson(productIdList, new TypeToken<List<String>>() {}.getType());
                productType = IAPAdapter.ProductType.Subscription;
                manager.requestProductInfo(productList, productType);
                break;
            default:
                return;
        }
    }

    public static void restoreNonConsumableTransaction() {
        if (IAPManager.getIAPAdapter() == null) return;
        IAPManager.getIAPAdapter().restoreNonConsumableTransaction();
    }

    /**
     * Queues the code while pendingJsCodes is non-null, which is until the first getPlatform call.
     * After that it runs the code immediately, or drops it if no runner has been set.
     */
    public static void runJSCode(String js) {
        if (pendingJsCodes == null) {
            if (jsCodeRunner != null) {
                jsCodeRunner.run(js);
            }
        } else {
            pendingJsCodes.add(js);
        }
    }

    public static void saveArchive(String archiveStr) {
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        GameServiceManager.getGameArchiveManager().saveArchive(archiveStr.getBytes());
    }

    /**
     * Copies each top-level key into the Bundle as a string; getString coerces other values, so
     * {"level":3} becomes "3". On malformed JSON the exception is printed and the event is still
     * sent with whatever keys were copied, which is none if parsing failed.
     * setDefaultEventParameters, by contrast, skips its call on bad JSON.
     */
    public static void sendEvent(String eventName, String params) {
        Bundle bundle = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(params);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = jsonObject.getString(key);
                bundle.putString(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventManager.sendEvent(eventName, bundle);
    }

    public static void setClipboardData(String data) {
        ClipboardManager clipboard = (ClipboardManager) SDKManager.gameActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text", data);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Uses the same key-to-string conversion as sendEvent. EventManager is called only when the
     * whole object parses and every value reads.
     */
    public static void setDefaultEventParameters(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            Bundle bundle = new Bundle();
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = jsonObject.getString(key);
                bundle.putString(key, value);
            }
            EventManager.setDefaultEventParameters(bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setJSCodeRunner(SDKManager.JSCodeRunner runner) {
        jsCodeRunner = runner;
    }

    public static void setUserId(String userId) {
        KLog.d("Proxy", "setUserId:"+userId);
        SDKManager.setUserId(userId);
    }

    public static void setUserproperty(String key, String value) {
        EventManager.setUserproperty(key, value);
    }

    /**
     * Same behaviour as showBannerAd with the same arguments; both names are exposed to the script
     * side.
     */
    public static void showBanner(int offsetX, int offsetY, int width, int height) {
        KLog.d("Proxy", "show banner ad x:%d y:%d width:%d height:%d", offsetX, offsetY, width, height);
        AdManager.showBannerAd(SDKManager.gameActivity, offsetX, offsetY, width, height);
    }

    /**
     * Expects a JSON object with integer offsetX, offsetY, width and height. A parse error or a
     * missing key is caught, and no banner is shown.
     */
    public static void showBanner(String rect) {
        KLog.d("Proxy", "show banner ad : " + rect);
        try {
            JSONObject rectJson = new JSONObject(rect);
            AdManager.showBannerAd(SDKManager.gameActivity, rectJson.getInt("offsetX"), rectJson.getInt("offsetY"),
                    rectJson.getInt("width"), rectJson.getInt("height"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showBannerAd(int offsetX, int offsetY, int width, int height) {
        KLog.d("Proxy", "show banner ad x:%d y:%d width:%d height:%d", offsetX, offsetY, width, height);
        AdManager.showBannerAd(SDKManager.gameActivity, offsetX, offsetY, width, height);
    }

    /**
     * Only the error code reaches the script, as GA.invokeFullScreenVideoAdPlayCallback(errCode);
     * the success flag is not forwarded.
     */
    public static void showFullScreenVideoAd() {
        AdManager.showFullscreenVideoAd(((success, errCode) -> {
            runJSCode(String.format(Locale.CHINA, "GA.invokeFullScreenVideoAdPlayCallback(%d)", errCode));
        }));
    }

    public static void showInterstitialAd() {
        AdManager.showInterstitialAd();
    }

    public static void showLoading(String loadingSettings) {
        Utils.showLoading(loadingSettings);
    }

    /**
     * Runs on the UI thread and cannot be dismissed by back or an outside touch, so the user must
     * pick an action. The cancel button is added only for non-empty cancelText. The callback
     * receives (confirm, cancel) flags: (true,false) for confirm and (false,true) for cancel.
     */
    public static void showModal(String title, String content, String confirmText, String cancelText, String callback) {
        KLog.d("Proxy", "showModal " + content);
        SDKManager.gameActivity.runOnUiThread(() -> {
            QMUIDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(SDKManager.gameActivity)
                    .setTitle(title)
                    .setMessage(content);

            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);

            if (cancelText != null && cancelText.length() > 0) {
                builder.addAction(0, cancelText, QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, i) -> {
                    callJsCallback(callback, new Object[]{false, true});
                    dialog.dismiss();
                });
            }

            builder.addAction(0, confirmText, 0, (dialog, i) -> {
                callJsCallback(callback, new Object[]{true, false});
                dialog.dismiss();
            });

            QMUIDialog dialog = builder.create();

            // Hides the navigation bar on the dialog window. The listener reapplies the immersive
            // flags whenever system UI visibility changes, so bars that reappear are hidden again.
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
            dialog.show();
        });
    }

    public static void showNativeAd(int offsetX, int offsetY, int width, int height) {
        KLog.d("Proxy", "show native ad x:%d y:%d width:%d height:%d", offsetX, offsetY, width, height);
        AdManager.showNativeAd(SDKManager.gameActivity, offsetX, offsetY, width, height);
    }

    /**
     * When the JSON has a "type" key, the typed AdManager overload is used; otherwise it takes the
     * same path as the integer overload. Any parse error or missing key is caught, and no ad is
     * shown.
     */
    public static void showNativeAd(String rectStr) {
        KLog.d("Proxy", "try to show native ad %s", rectStr);
        try {
            JSONObject rectJson = new JSONObject(rectStr);
            if (rectJson.has("type")) {
                AdManager.showNativeAd(SDKManager.gameActivity, rectJson.getInt("type"), rectJson.getInt("offsetX"), rectJson.getInt("offsetY"),
                        rectJson.getInt("width"), rectJson.getInt("height"));
            } else {
                AdManager.showNativeAd(SDKManager.gameActivity, rectJson.getInt("offsetX"), rectJson.getInt("offsetY"),
                        rectJson.getInt("width"), rectJson.getInt("height"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards offer wall close and credit events. Credits arrive as two integers, for example
     * AppProxy.onOfferwallAdCredited(120,20) for a total of 120 and a change of 20.
     */
    public static void showOfferWallAd() {
        AdManager.showOfferWallAd(new BaseOfferWallAd.Listener() {
            @Override
            public void onClosed() {
                JavaScriptProxy.runJSCode("AppProxy.onOfferwallAdClosed()");
            }

            @Override
            public void onCreditsUpdate(int adCredits, int diffCredit) {
                JavaScriptProxy.runJSCode(String.format(Locale.CHINA, "AppProxy.onOfferwallAdCredited(%d,%d)", adCredits, diffCredit));
            }
        });
    }

    /**
     * The callback receives an object with shown=hasVideo, reward=success, errorCode 0, an empty
     * errorMsg and the ecpm. A rewarded view is reported to AdTracking as a "Video" purchase. When
     * no video was available, a "no ads" toast is shown, in Chinese if getLanguage contains "zh"
     * and in English otherwise.
     */
    public static void showRewardVideoAd(String adId, String callback) {
        KLog.d("Proxy", "try to show reward video ad.");
        AdManager.showRewardVideoAd(new BaseRewardVideoAd.AdListener() {
            @Override
            public void onResult(boolean success, boolean hasVideo, int ecpm) {
                JSONObject result = new JSONObject();
                try {
                    result.put("shown", hasVideo);
                    result.put("reward", success);
                    result.put("errorCode", 0);
                    result.put("errorMsg", "");
                    result.put("ecpm", ecpm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callJsCallback(callback, new Object[]{result});
                if (success) {
                    AdTracking.reportPurchase("Video", true);
                }

                if (!hasVideo) {
                    JavaScriptProxy.showToast(JavaScriptProxy.getLanguage().contains("zh") ? "暂无合适的广告，请稍后再试" : "No ads, please try again later.");
                }
            }
        });
    }

    /**
     * Accepts plain text, or a JSON object whose "title" is shown; text starting with "{" that
     * fails to parse is shown as is. The tip dialog is created on the UI thread and dismissed 1500
     * ms later through a main-looper Handler.
     */
    public static void showToast(String params) {
        String title = params;
        if (params.startsWith("{")) {
            try {
                JSONObject toastJson = new JSONObject(params);
                title = toastJson.getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String finalTitle = title;
        SDKManager.gameActivity.runOnUiThread(() -> {
            QMUITipDialog dialog = new QMUITipDialog.Builder(SDKManager.gameActivity)
                    .setTipWord(finalTitle)
                    .create();
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
                dialog.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                dialog.setCancelable(false);
            });
            dialog.show();

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(dialog::dismiss, 1500);
        });
    }

    @SuppressLint("MissingPermission")
    public static void vibrate(int millisecond) {
        Vibrator vibrator = (Vibrator) SDKManager.gameActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(millisecond);
    }

    @SuppressLint("MissingPermission")
    public static void vibrateLong() {
        Vibrator vibrator = (Vibrator) SDKManager.gameActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(400);
    }

    @SuppressLint("MissingPermission")
    public static void vibrateShort() {
        Vibrator vibrator = (Vibrator) SDKManager.gameActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(15);
    }
}
