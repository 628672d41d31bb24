/*
 * Bootstraps the game's SDK layer from the host activity and relays that activity's lifecycle to
 * registered listeners. onActivityCreated checks the app signature, then init sets up shared
 * static state (activity, application, MMKV store, lifecycle listener), initChannelSdks probes for
 * optional channel modules by reflection, and runStartupFlow walks a resumable chain of age
 * prompt, user agreement, optional Ohayoo init, then tracking, game-service, purchase and ad
 * setup. Each step that waits on the user or a callback returns, and its completion handler
 * re-enters runStartupFlow, which skips steps already recorded in MMKV or in static flags. Most
 * other methods read the statics set by init, so they expect it to have run first.
 */
package com.velvabex.sdkmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;

import com.velvabex.sdkmanager.adtracking.AdTracking;
import com.velvabex.sdkmanager.common.ActivityLifeListener;
import com.velvabex.sdkmanager.common.ApiCallback;
import com.velvabex.sdkmanager.event.EventManager;
import com.velvabex.sdkmanager.gs.GameServiceManager;
import com.velvabex.sdkmanager.iap.IAPManager;
import com.velvabex.sdkmanager.policy.PolicyManager;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

public class SDKManager {
    /**
     * Callbacks fanned out by the onActivity* and onBackPressed methods below to every registered
     * listener; ActivityListenerDefaults offers no-op bodies for them.
     */
    public interface ActivityListener
    {
        void onPause(Activity activity);
        void onResume(Activity activity);
        void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data);
        /**
         * Return true to consume the back press; that also stops the remaining listeners from
         * being asked.
         */
        boolean onBackPressed(Activity activity);
    }
    public interface JSCodeRunner{
        void run(String js);
    }
    /**
     * Replaced on every init call, so it holds the activity most recently passed to init; Utils
     * reads it directly for its dialogs.
     */
    @SuppressLint("StaticFieldLeak")
    protected static Activity gameActivity;
    /**
     * Set only once; being non-null is what marks init as done.
     */
    protected static Application application;
    /**
     * A HashSet, so a listener registered twice is kept once, and the order in which listeners are
     * called is not defined.
     */
    private static final Set<ActivityListener> activityListeners = new HashSet<>();

    /**
     * Starts true. initChannelSdks may flip it, and whichever matching probe runs last decides the
     * final value. It gates the age prompt, the policy dialog variant, UMeng init and user id
     * verification.
     */
    private static boolean inChinaMainland = true;
    private static MMKV mmkv;
    /**
     * True only when init found a store with no entries at all; on that launch the splash ad is
     * skipped.
     */
    private static boolean firstLaunch = false;
    private static Callback userAgreementCallback;
    /**
     * Set by needAskAge(); the age dialog is shown only when this is true, the app is outside
     * mainland China and no age is stored yet.
     */
    private static boolean needAskAge = false;
    private static com.velvabex.sdkmanager.common.ActivityLifeListener activityLifeListener;

    public static void needAskAge(boolean need){
        needAskAge = need;
    }

    /**
     * Once skipSignatureCheck clears it, verifySignature accepts any signature; it has to be
     * cleared before onActivityCreated for that to matter.
     */
    private static boolean signatureCheckEnabled = true;
    public static void skipSignatureCheck() {
        signatureCheckEnabled = false;
    }

    /**
     * Only the latest callback is kept; runStartupFlow invokes it once the agreement and Ohayoo
     * steps have passed.
     */
    public static void afterUserAgreement(Callback callback) {
        userAgreementCallback = callback;
    }

    /**
     * Runs only once per process. Later calls only take the new game activity, then return early
     * because application is already set.
     */
    @SuppressLint("StaticFieldLeak")
    public static void init(Activity activity) {
        gameActivity = activity;
        if (application != null) return;
        application = activity.getApplication();
        // The lifecycle listener is built with the first activity and registered once; activities
        // passed to later init calls never replace it.
        activityLifeListener = new com.velvabex.sdkmanager.common.ActivityLifeListener(activity);
        application.registerActivityLifecycleCallbacks(activityLifeListener);
        // MMKV has to be initialized before defaultMMKV is fetched on the next line.
        KLog.d("SDKManager", "MMKV root dir is " + MMKV.initialize(application));
        mmkv = MMKV.defaultMMKV();
        // The count is read before the default APPID below is written, so that write cannot make a
        // fresh store look used. A store that already holds other keys but no FirstLaunch gets 0
        // and firstLaunch stays false; an empty store gets the current time and firstLaunch
        // becomes true.
        if (!mmkv.contains("FirstLaunch")) {
            if (mmkv.count() > 0) {
                mmkv.putLong("FirstLaunch", 0);
            } else {
                firstLaunch = true;
                mmkv.putLong("FirstLaunch", System.currentTimeMillis());
            }
        }
        HttpUtils.init(application);
        if (!mmkv.contains("APPID")) {
            mmkv.putString("APPID", "DefaultAppId");
        }
        // With no stored APP_VERSION the comparison fails, so a first run also records the version
        // and clears both folders.
        if (!isVersionUnchanged(activity)) {
            KLog.d("SDKManager", " will delete game-remote-assets folder.");
            // The new version is saved before the deletes, and their results are ignored, so a
            // failed delete is not retried on later launches while the version stays the same.
            mmkv.putString("APP_VERSION", Utils.getAppVersion(activity));
            // Both folders lie directly under the files dir.
            Utils.deleteDir(new File(activity.getFilesDir().getAbsolutePath() + File.separator + "game-remote-assets"));
            Utils.deleteDir(new File(activity.getFilesDir().getAbsolutePath() + File.separator + "game-remote-assets_temp"));
        }
    }

    /**
     * Compares the stored APP_VERSION with the current "name(code)" string from
     * Utils.getAppVersion; "1.2.0(12)" against "1.2.0(13)" counts as changed, so a bump of either
     * the name or the code triggers the asset clean-up. mmkv must already be set.
     */
    private static boolean isVersionUnchanged(Activity activity) {
        String oldVersion = mmkv.getString("APP_VERSION", "");
        String newVersion = Utils.getAppVersion(activity);
        KLog.d("SDKManager", "Old Version is %s, new version is %s.", oldVersion, newVersion);
        return oldVersion.equals(newVersion);
    }

    public static boolean isInChianMainland() {
        return inChinaMainland;
    }

    /**
     * Probes for optional channel modules by loading their classes; a missing class is logged and
     * that probe is skipped. Probes run in a fixed order and each overwrites inChinaMainland and
     * DISTRIBUTION_CHANNEL when it matches, so the last match wins: with both the Google and
     * Xiaomi modules present, the channel ends as XiaoMi and inChinaMainland true, and an Ohayoo
     * module found afterwards forces true again. Only the Google, AppsFlyer and Facebook probes
     * also call into their module.
     */
    private static void initChannelSdks() {
        try {
            Class<?> HonorIAPClass = Class.forName("com.velvabex.sdk.honor.honoriap.HonorIAP");
            inChinaMainland = false;
        } catch (ClassNotFoundException exception) {
            KLog.i("SDKManager", exception.toString());
        }

        try {
            Class<?> GSSDKClass = Class.forName("com.velvabex.googleservice.GSSDK");
            // The reflected method is static, so the receiver is null; the channel is written only
            // if this call returns without an exception.
            GSSDKClass.getMethod("initWithJavaScript", Activity.class).invoke(null, gameActivity);
            mmkv.putString("DISTRIBUTION_CHANNEL", "GooglePlay");
            inChinaMainland = false;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
            KLog.i("SDKManager", exception.toString());
        }

        try {
            Class<?> XiaomiGameCenterClass = Class.forName("com.velvabex.xiaomi.xiaomigamecenter.XiaomiGameCenter");
            mmkv.putString("DISTRIBUTION_CHANNEL", "XiaoMi");
            inChinaMainland = true;
        } catch (ClassNotFoundException exception) {
            KLog.i("SDKManager", exception.toString());
        }


        try {
            Class<?> TranssionAdapterClass = Class.forName("com.velvabex.sdk.transsionadapter.TranssionAdapter");
            mmkv.putString("DISTRIBUTION_CHANNEL", "Transsion");
            inChinaMainland = false;
        } catch (ClassNotFoundException exception) {
            KLog.i("SDKManager", exception.toString());
        }

        try {
            Class<?> IronSourceAdapterClass = Class.forName("com.velvabex.ironsourceadapter.IronSourceAdapter");
            inChinaMainland = false;
        } catch (ClassNotFoundException exception) {
            KLog.i("SDKManager", exception.toString());
        }

        try {
            Class<?> HMSIAPHelperClass = Class.forName("com.velvabex.huawei.hmshelper.HMSIAPHelper");
            // Sets only the channel and leaves inChinaMainland as earlier probes set it.
            mmkv.putString("DISTRIBUTION_CHANNEL", "HuaweiGlobal");
        } catch (ClassNotFoundException exception) {
            KLog.i("SDKManager", exception.toString());
        }

        try {
            Class<?> AppsFlyerHelperClass = Class.forName("com.velvabex.appsflyerhelper.AppsFlyerHelper");
            AppsFlyerHelperClass.getMethod("init", Application.class).invoke(null, gameActivity.getApplication());
            // start is reached only after init returns normally; if init throws, start is skipped.
            AppsFlyerHelperClass.getMethod("start", Context.class).invoke(null, gameActivity);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
            KLog.i("SDKManager", exception.toString());
        }

        try {
            Class<?> ohayooClass = Class.forName("com.velvabex.sdk.Ohayoo.Ohayoo");
            // This flag later makes showUserAgreement skip the policy dialog in mainland and makes
            // runStartupFlow run the Ohayoo init step.
            Constants.IsOhayoo = true;
            inChinaMainland = true;
        } catch (ClassNotFoundException exception) {
            KLog.i("SDKManager", exception.toString());
        }

        try {
            Class<?> facebookClass = Class.forName("com.velvabex.sdk.Facebook.Facebook");
            facebookClass.getMethod("init").invoke(null);
        }  catch (ClassNotFoundException | NoSuchMethodException exception) {
            KLog.i("SDKManager", exception.toString());
        } catch (InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the signature check fails, nothing is initialized and startup never begins, so the store
     * and lifecycle listener stay unset. Otherwise init, channel probing and the startup flow run
     * in that order; the flow depends on inChinaMainland and the channel that the probes set.
     */
    public static synchronized void onActivityCreated(Activity activity) {
        if (!verifySignature(activity)) return;
        init(activity);
        initChannelSdks();
        runStartupFlow();
    }

    /**
     * Clears keep-screen-on, then notifies listeners; an exception from one listener propagates
     * and the rest are not called.
     */
    public static synchronized void onActivityPause(Activity activity) {
        activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        for (ActivityListener listener : activityListeners) {
            listener.onPause(activity);
        }
    }

    /**
     * Sets keep-screen-on again; unlike pause, each listener's exception is caught and logged with
     * its class name, so the remaining listeners still run.
     */
    public static synchronized void onActivityResume(Activity activity) {
        activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        KLog.d("SDKManager", "listeners size:%d", activityListeners.size());
        for (ActivityListener listener : activityListeners) {
            try{
                listener.onResume(activity);
            } catch (Exception e) {
                KLog.d("SDKManager", listener.getClass().getName());
                e.printStackTrace();
            }
        }

    }

    /**
     * Forwards the result unchanged to every listener, so each listener has to pick out its own
     * results by requestCode.
     */
    public static synchronized void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityListener listener : activityListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Membership uses the listener's equals and hashCode; adding the same instance twice has no
     * effect, and removal needs an equal instance.
     */
    public static synchronized void registActivityListener(ActivityListener listener) {
        activityListeners.add(listener);
    }

    public static synchronized void unregistActivityListener(ActivityListener listener) {
        activityListeners.remove(listener);
    }

    /**
     * Stops at the first listener that returns true and reports the press as consumed; false means
     * no listener handled it.
     */
    public static boolean onBackPressed(Activity activity) {
        for (ActivityListener listener : activityListeners) {
            if (listener.onBackPressed(activity)) return true;
        }
        return false;
    }

    /**
     * Null until init has run.
     */
    public static MMKV getMMKV() {
        return mmkv;
    }

    /**
     * Builds a fingerprint of the first signing certificate and accepts the app only if it matches
     * one of three fixed values. The SHA-1 digest is written as uppercase hex pairs joined by
     * colons, then that string is MD5-hashed and rendered as uppercase hex through BigInteger. A
     * missing package or digest algorithm yields false.
     */
    private static boolean verifySignature(Context context) {
        if (!signatureCheckEnabled) {
            return true;
        }
        try {
            PackageInfo pocketageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] bytes = MessageDigest.getInstance("SHA1").digest(pocketageInfo.signatures[0].toByteArray());
            StringBuilder mResult = new StringBuilder();
            for (byte byt : bytes) {
                if (mResult.length() > 0) {
                    mResult.append(":");
                }
                // OR-ing 0x100 forces three hex digits so the substring keeps a leading zero: byte
                // 0x0A gives "10a", then "0a", then "0A"; bytes 0x0A and 0xFF together give
                // "0A:FF".
                String temp = Integer.toHexString(0x100 | (byt & 0xff)).substring(1, 3).toUpperCase();
                if (temp.length() == 1) mResult.append("0");
                mResult.append(temp);
            }
            String mSha1Str = mResult.toString();
            byte[] digestBytes = MessageDigest.getInstance("MD5").digest(mSha1Str.getBytes());
            // Signum 1 reads the digest as a positive number, so toString(16) never carries a
            // minus sign.
            String mSha1Md5 = new BigInteger(1, digestBytes).toString(16).toUpperCase();
            boolean isMatch = mSha1Md5.equals("8480C7363B1E30E02CCDA1A8F5360217") || mSha1Md5.equals("348E669E92A0B14B1175217E3F80C0C6") || mSha1Md5.equals("37E069E2A410377E441746C4A0171F2F");
            return isMatch;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Produces the same fingerprint as verifySignature but returns it, or "" when the package or
     * algorithm lookup fails.
     */
    protected static String getSignatureMd5(Context context) {
        try {
            PackageInfo pocketageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] bytes = MessageDigest.getInstance("SHA1").digest(pocketageInfo.signatures[0].toByteArray());
            StringBuilder mResult = new StringBuilder();
            for (byte byt : bytes) {
                if (mResult.length() > 0) {
                    mResult.append(":");
                }
                String temp = Integer.toHexString(0x100 | (byt & 0xff)).substring(1, 3).toUpperCase();
                if (temp.length() == 1) mResult.append("0");
                mResult.append(temp);
            }
            String mSha1Str = mResult.toString();
            byte[] digestBytes = MessageDigest.getInstance("MD5").digest(mSha1Str.getBytes());
            String mSha1Md5 = new BigInteger(1, digestBytes).toString(16).toUpperCase();
            return mSha1Md5;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public interface Callback {
        void onResult();
    }

    /**
     * Records agreement and re-enters runStartupFlow; in mainland with an Ohayoo build this
     * happens at once, otherwise only after the policy dialog reports acceptance, and refusal ends
     * the process through exitApplication. USER_AGREEMENT is stored first so the re-entered flow
     * moves past this step.
     */
    private static void showUserAgreement() {
        if (inChinaMainland && Constants.IsOhayoo) {
            mmkv.putBoolean("USER_AGREEMENT", true);
            runStartupFlow();
        } else {
            PolicyManager.showPolicy(inChinaMainland, gameActivity, (isAgree) -> {
                if (isAgree) {
                    mmkv.putBoolean("USER_AGREEMENT", true);
                    runStartupFlow();
                } else {
                    exitApplication();
                }
            });
        }
    }

    /**
     * Shows a non-cancelable six-entry age picker; the only way out is the submit button, which
     * stores an age, passes it to AdManager, dismisses the dialog and re-enters runStartupFlow.
     */
    private static void showAgeDialog() {
        Dialog dialog = new Dialog(gameActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_neutral_age_screen);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Button button = dialog.findViewById(R.id.btn_submit);
        button.setOnClickListener(view -> {
            KLog.d("SDKManager", "Select age is %s",((NumberPicker) dialog.findViewById(R.id.age_picker)).getValue());
            // Maps the picker value to a stored age, e.g. value 4 stores 14, which is then passed
            // to AdManager.setAge. The picker is limited to 1..6 below, so one of these cases
            // always writes USER_AGE and the dialog does not come back on the next pass.
            switch(((NumberPicker) dialog.findViewById(R.id.age_picker)).getValue()){
                case 1:
                    mmkv.putInt("USER_AGE", 5);
                    break;
                case 2:
                    mmkv.putInt("USER_AGE", 7);
                    break;
                case 3:
                    mmkv.putInt("USER_AGE", 10);
                    break;
                case 4:
                    mmkv.putInt("USER_AGE", 14);
                    break;
                case 5:
                    mmkv.putInt("USER_AGE", 16);
                    break;
                case 6:
                    mmkv.putInt("USER_AGE", 20);
                    break;
                default:
                    break;
            }
            com.velvabex.sdkmanager.ad.AdManager.setAge(mmkv.getInt("USER_AGE", 0));
            dialog.dismiss();
            runStartupFlow();
        });
        // Values 1..6 show the six labels in order, starting at 1 with no wrap-around; blocking
        // descendant focus keeps the picker's inner text field from taking focus and opening the
        // keyboard.
        NumberPicker numberPicker = dialog.findViewById(R.id.age_picker);
        String[] ageArray = new String[6];
        ageArray[0] = gameActivity.getString(R.string.age_picker_1);
        ageArray[1] = gameActivity.getString(R.string.age_picker_2);
        ageArray[2] = gameActivity.getString(R.string.age_picker_3);
        ageArray[3] = gameActivity.getString(R.string.age_picker_4);
        ageArray[4] = gameActivity.getString(R.string.age_picker_5);
        ageArray[5] = gameActivity.getString(R.string.age_picker_6);
        numberPicker.setDisplayedValues(ageArray);
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(6);
        numberPicker.setValue(1);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * These four delegate to the lifecycle listener created in init; calling them before init
     * throws a NullPointerException because the field is still null.
     */
    public static void registerAppResumeCallback( ActivityLifeListener.Callback callback){
        SDKManager.activityLifeListener.registerAppResumeCallback(callback);
    }

    public static void unregisterAppResumeCallback( ActivityLifeListener.Callback callback){
        SDKManager.activityLifeListener.unregisterAppResumeCallback(callback);
    }

    public static void registerAppHideCallback( ActivityLifeListener.Callback callback){
        SDKManager.activityLifeListener.registerAppHideCallback(callback);
    }

    public static void unregisterAppHideCallback( ActivityLifeListener.Callback callback){
        SDKManager.activityLifeListener.unregisterAppHideCallback(callback);
    }

    /**
     * Package-private way to re-enter runStartupFlow, used here by the Ohayoo init callback.
     */
    static void continueStartup() {
        runStartupFlow();
    }

    /**
     * Resumable chain: each gate that must wait shows UI or starts an async init and returns, and
     * its completion handler calls back into this method. Gates pass on stored state, an age in
     * USER_AGE, true in USER_AGREEMENT, and Constants.OhayooInitSuccess, so each later pass skips
     * what is done. Everything after the gates runs once per pass that reaches it.
     */
    private static void runStartupFlow() {
        // -1 is the default for a missing key, so any stored age passes this gate.
        if (!inChinaMainland && needAskAge && mmkv.getInt("USER_AGE", -1) < 0) {
            showAgeDialog();
            return;
        }
        if (!mmkv.getBoolean("USER_AGREEMENT", false)) {
            KLog.d("SDKManager", "show User Agreement");
            showUserAgreement();
            return;
        }
        // The flow resumes from the success callback, which sets OhayooInitSuccess first so the
        // next pass skips this block.
        if (Constants.IsOhayoo && !Constants.OhayooInitSuccess){
            try{
                Class<?> ohayooClass = Class.forName("com.velvabex.sdk.Ohayoo.Ohayoo");
                ohayooClass.getMethod("init", Application.class, ApiCallback.class).invoke(null, getGameActivity().getApplication(), new ApiCallback(){

                    @Override
                    public void onResult(boolean success, int code, String msg) {
                        if (success){
                            Constants.OhayooInitSuccess = true;
                            continueStartup();
                        }
                    }
                });
            } catch (ClassNotFoundException | NoSuchMethodException exception) {
                KLog.i("SDKManager", exception.toString());
            } catch (InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
            return;
        }
        // Runs on every pass that reaches this point. Any exception from it is printed, and
        // startup goes on.
        if (userAgreementCallback != null) {
            try {
                userAgreementCallback.onResult();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // UMeng is loaded by reflection only for mainland builds and only after agreement; builds
        // without the module log and continue.
        if (isInChianMainland()){
            try {
                Class<?> UMengHelperClass = Class.forName("com.velvabex.sdk.umenghelper.UMengHelper");
                UMengHelperClass.getMethod("init", Application.class).invoke(null, gameActivity.getApplication());
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
                KLog.i("SDKManager", exception.toString());
            }
        }
        // Tracking, game-service, purchase and ad managers start in this order, so ads are set up
        // before the splash ad below.
        AdTracking.initSDK(application, () -> {
            KLog.d("SDKManager", "AdTracking init success.");
        });
        GameServiceManager.init(gameActivity, new GameServiceManager.InitCallback() {
            @Override
            public void onResult(boolean isSuccess, String msg) {
                KLog.d("SDKManager", "Init GameServiceManager %s %s", isSuccess ? "success" : "fail", msg);
            }
        });
        IAPManager.init(gameActivity);
        com.velvabex.sdkmanager.ad.AdManager.init(gameActivity);
        // No splash ad on the very first launch; otherwise the game centers are initialized from
        // the splash ad's completion callback.
        if (firstLaunch) {
            initOtherGameCenters();
        } else {
            com.velvabex.sdkmanager.ad.AdManager.showSplashAd(gameActivity, SDKManager::initOtherGameCenters);
        }

    }

    /**
     * Initializes whichever of the Oppo, Honor and Xiaomi modules are present, then makes sure
     * JavaScriptProxy.initAfterSplash runs. When the Oppo or Honor init call returns normally,
     * that call is left to its success callback; when neither does, it is called directly at the
     * end. Example: Oppo missing and Honor present leaves needSetSuccess false, so only Honor's
     * callback triggers it.
     */
    private static void initOtherGameCenters() {
        boolean needSetSuccess = true;
        try {
            Class<?> OppoGameCenterClass = Class.forName("com.velvabex.oppo.oppogamecenter.OppoGameCenter");
            OppoGameCenterClass.getMethod("init", Context.class, ApiCallback.class).invoke(null, gameActivity, (ApiCallback) (success, code, msg) -> {
                if (success) {
                    JavaScriptProxy.initAfterSplash();
                }
            });
            needSetSuccess = false;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
            needSetSuccess = true;
            KLog.i("SDKManager", exception.toString());
        }

        try {
            Class<?> honorGameCenterClass = Class.forName("com.velvabex.honor.gamecenter.GameCenter");
            honorGameCenterClass.getMethod("init", Activity.class, boolean.class, ApiCallback.class).invoke(null, gameActivity, true, (ApiCallback) (success, code, msg) -> {
                if (success) {
                    JavaScriptProxy.initAfterSplash();
                }
            });
            needSetSuccess = false;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
            KLog.i("SDKManager", exception.toString());
        }

        try {
            Class<?> XiaomiGameCenterClass = Class.forName("com.velvabex.xiaomi.xiaomigamecenter.XiaomiGameCenter");
            // Xiaomi's init does not affect needSetSuccess.
            XiaomiGameCenterClass.getMethod("init", Activity.class).invoke(null, gameActivity);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
            KLog.i("SDKManager", exception.toString());
        }

        if (needSetSuccess) {
            JavaScriptProxy.initAfterSplash();
        }
    }

    /**
     * Stores the id, forwards it to EventManager and, in mainland, asks PolicyManager to verify
     * it; the store must exist, so init has to have run.
     */
    public static void setUserId(String userId) {
        mmkv.putString("USER_ID", userId);
        EventManager.setUserId(userId);
        if(inChinaMainland)PolicyManager.verifyId();
    }

    public static String getUserId() {
        // Gives "" when no id has been set.
        return mmkv.getString("USER_ID", "");
    }

    public static void enableLog(boolean enable) {
        KLog.enableLog(enable);
    }

    public static void runOnUIThread(Runnable runnable) {
        // Posts to the current game activity's UI thread, or runs at once if already on it.
        gameActivity.runOnUiThread(runnable);
    }

    /**
     * Ignored before init, when the store does not exist yet; after init it overwrites the
     * DefaultAppId placeholder written there.
     */
    public static void setVelvabexAppid(String appid) {
        if (mmkv != null) {
            mmkv.putString("APPID", appid);
        }
    }

    public static Activity getGameActivity() {
        return gameActivity;
    }

    /**
     * Finishes every activity in the task, then ends the process with status 0, so no code after
     * this call runs.
     */
    public static void exitApplication() {
        KLog.d("SDKManager", "exit applicaiton.");
        gameActivity.finishAffinity();
        System.exit(0);
    }

}
