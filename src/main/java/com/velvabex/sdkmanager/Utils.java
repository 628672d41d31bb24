/*
 * Helpers shared across the SDK: app version and label lookups through PackageManager,
 * JSON-to-Bundle conversion, px/dp conversion, recursive directory deletion, and dialogs built
 * with QMUI. The dialog helpers post their work to SDKManager.gameActivity's UI thread, so they
 * need SDKManager.init to have run first. showLoading and hideLoading share a counter and a single
 * dialog, so nested calls show one spinner until the last hide.
 */
package com.velvabex.sdkmanager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * Number of showLoading calls not yet matched by hideLoading; the UI-thread runnables read it
     * to decide whether to show or dismiss.
     */
    private static int loadingCount = 0;
    /**
     * The single shared loading dialog, created lazily and set back to null when dismissed.
     */
    private static QMUITipDialog loadingDialog;


    /** 获取当前app显示版本 */
    public static String getAppVersionName(Context context) {
        String appVersionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    /** 获取appVersionCode */
    public static int getAppVersionCode(Context context) {
        int appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            appVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionCode;
    }

    /**
     * Combines name and code as "name(code)", e.g. "1.2.0(12)"; a failed lookup gives "(0)", and a
     * null versionName prints as "null".
     */
    public static String getAppVersion(Context context) {
        return String.format(Locale.CHINA, "%s(%d)", getAppVersionName(context), getAppVersionCode(context));
    }

    /**
     * Copies each top-level key with getString, so non-string values become their text: {"lvl":3}
     * gives the Bundle string "3". A key whose value cannot be read is skipped and the rest are
     * still copied.
     */
    public static Bundle json2Bundle(JSONObject obj) {
        Bundle bundle = new Bundle();
        Iterator<String> iter = obj.keys();
        while (iter.hasNext()) {
            try {
                String key = iter.next();
                String value = obj.getString(key);
                bundle.putString(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }

    /** 将json字符串转换为Bundle, 自动处理格式不对的问题，返回空的Bundle */
    public static Bundle jsonStr2Bundle(String bundleJson) {
        Bundle result = new Bundle();
        try {
            result = json2Bundle(new JSONObject(bundleJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Increments the counter at once but creates or shows the dialog later on the UI thread; if a
     * matching hideLoading has brought the count to 0 by then, nothing is shown. An existing
     * dialog is reused, so the tip text of later calls is ignored while it is up.
     */
    public static void showLoading(String content) {
        loadingCount++;
        SDKManager.gameActivity.runOnUiThread(() -> {
            if(loadingCount > 0){
                if (loadingDialog == null) {
                    loadingDialog = new QMUITipDialog.Builder(SDKManager.gameActivity).setIconType(1).setTipWord(content).create();
                }
                // Hides the navigation bar on show; whenever the system bars change visibility,
                // the listener reapplies immersive fullscreen flags so they stay hidden while
                // loading.
                loadingDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                loadingDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
                    loadingDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN            // hide status bar
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION       // hide nav bar
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                    loadingDialog.setCancelable(false);
                });
                loadingDialog.show();
            }
        });
    }

    public static void hideLoading() {
        // If the dialog has not been created yet, no dismissal is posted. The count stops at 0, so
        // an extra call cannot keep a later showLoading from showing.
        loadingCount = Math.max(0, loadingCount - 1);
        if (loadingDialog != null) {
            SDKManager.gameActivity.runOnUiThread(() -> {
                if(loadingCount <= 0 && loadingDialog != null){
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            });
        }
    }

    /**
     * Each call builds a separate tip dialog and dismisses it 1500 ms later on the main looper;
     * nothing queues them, so several calls overlap.
     */
    public static void showToast(String content) {
        SDKManager.gameActivity.runOnUiThread(() -> {
            QMUITipDialog toast = new QMUITipDialog.Builder(SDKManager.gameActivity).setTipWord(content).create();
            toast.show();
            new Handler(Looper.getMainLooper()).postDelayed(toast::dismiss, 1500);
        });
    }

    /**
     * Divides by display density and adds 0.5 before truncating, which rounds to nearest for
     * positive input: 301 px at density 2.0 gives 150.5 + 0.5 = 151 dp.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidthWithDP(Context context){
        // Full display width in dp; 1080 px at density 2.75 gives 392.7 + 0.5, truncated to 393.
        return px2dip(context, context.getResources().getDisplayMetrics().widthPixels);
    }

    public static int getScreenHeightWithDP(Context context){
        return px2dip(context, context.getResources().getDisplayMetrics().heightPixels);
    }

    public interface ModalCallback {
        void onResult(boolean isConfirm);
    }

    /**
     * Back and outside touches cannot dismiss the dialog, so the callback fires only from a
     * button: true for okText, false for cancelText. The cancel button appears only when
     * cancelText is non-null and non-empty; the callback runs before dismissal and must be
     * non-null.
     */
    public static void showModal(String title, String content, String okText, String cancelText, ModalCallback callback) {
        KLog.d("Proxy", "showModal " + content);
        SDKManager.gameActivity.runOnUiThread(() -> {
            QMUIDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(SDKManager.gameActivity).setTitle(title).setMessage(content);
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            if (cancelText != null && cancelText.length() > 0)
                builder.addAction(0, cancelText, QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    callback.onResult(false);
                    dialog.dismiss();
                });
            builder.addAction(0, okText, 0, (dialog, index) -> {
                callback.onResult(true);
                dialog.dismiss();
            });
            builder.create().show();
        });
    }

    /**
     * Deletes depth-first and stops at the first child that cannot be removed, returning false
     * with the rest left in place. A null or missing path returns true; a plain file is deleted
     * directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.exists()) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                if (children != null) {

                    for (String child : children) {
                        boolean success = deleteDir(new File(dir, child));
                        if (!success) {
                            return false;
                        }
                    }
                }
            }
            return dir.delete();
        } else {
            return true;
        }
    }

    /**
     * Reads the label through its resource id, so a label with no resource (labelRes 0) makes
     * getString throw; that or any other failure returns null.
     */
    public static String getAppName(Application context) {
        String appName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo ai = pi.applicationInfo;
            appName = context.getResources().getString(ai.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Inverse of px2dip with the same rounding: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Starts an ACTION_VIEW intent for the parsed URI; if no app can handle it, startActivity
     * throws ActivityNotFoundException to the caller.
     */
    public static void openBrowser(Context context, String url) {
        KLog.d("Utils", "open browser with url %s", url);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * Loads the launcher icon through the game activity's PackageManager; returns null if the
     * lookup fails.
     */
    public static Drawable getAppIcon() {
        try {
            PackageManager packageManager = SDKManager.gameActivity.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(SDKManager.gameActivity.getApplicationContext().getPackageName(), 0);
            return applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
