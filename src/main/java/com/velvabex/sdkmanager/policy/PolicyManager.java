/*
 * Asks the player to accept the user agreement and privacy policy and reports the answer as a
 * boolean through Callback. With showLocalDialog set, it builds a modal dialog on the UI thread.
 * The dialog text carries two tappable titles that open the two stored URLs in a browser, and if
 * either URL is empty it accepts at once without showing anything. Otherwise it loads a
 * PolicyAdapter by class name and maps its result code: positive accepts, negative shows a retry
 * prompt that runs showPolicy again, and zero leaves the callback uncalled. verifyId hands the
 * stored user id to PolicyVerifyId.
 */
package com.velvabex.sdkmanager.policy;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.R;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.Utils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;

@Keep
public class PolicyManager {
    /**
     * Both URLs are static and are read when a link is tapped, so a setter call takes effect even
     * for a dialog already on screen.
     */
    private static String userAgreementUrl = "https://docs.example/EXTRAFILE/yhxy.html";
    private static String privacyPolicyUrl = "https://docs.example/EXTRAFILE/privacy.html";

    @Keep
    public static void setPrivacyPolicyUrl(String url) {
        privacyPolicyUrl = url;
    }

    @Keep
    public static void setUserAgreementUrl(String url) {
        userAgreementUrl = url;
    }

    /**
     * 显示用户协议与隐私政策
     *
     * @param showLocalDialog 为 true 时显示本地协议弹窗，否则使用 Google 政策适配器
     */
    @Keep
    static public void showPolicy(boolean showLocalDialog, final Activity activity, Callback callback) {
        if (showLocalDialog) {
            // An empty URL skips the dialog and reports acceptance straight away on the calling
            // thread.
            if (userAgreementUrl.length() > 0 && privacyPolicyUrl.length() > 0) {
                // Dialog creation and both button callbacks run on the UI thread.
                activity.runOnUiThread(() -> {
                    Dialog dialog = new Dialog(activity, R.style.custom_dialog);
                    dialog.setContentView(R.layout.dialog_policy);
                    // Neither back nor an outside tap closes the dialog, so it ends only through
                    // the two buttons, each of which reports a result.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    Button btnDisagree = dialog.findViewById(R.id.disagree);
                    Button btnAgree = dialog.findViewById(R.id.agree);

                    String strDesc = activity.getResources().getString(R.string.user_agreement);

                    // A package whose name ends in ".mi" gets a variant text; if the package
                    // lookup fails, the default text is kept.
                    try {
                        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                        if (info.packageName.endsWith(".mi")) {
                            strDesc = activity.getResources().getString(R.string.user_agreement_without_contact_infomation);
                        }
                    } catch (PackageManager.NameNotFoundException e1) {
                        e1.printStackTrace();
                    }

                    SpannableString spanStr = new SpannableString(strDesc);
                    // Each span covers six characters, the bracketed title including its two
                    // brackets; for a title found at index 12 that is 12 to 18, end exclusive.
                    int i_start = strDesc.indexOf("《用户协议》");
                    // 设置字体不同颜色(两部分都要加ForegroundColorSpan)
                    spanStr.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            Utils.openBrowser(activity, userAgreementUrl);
                        }
                    }, i_start, i_start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStr.setSpan(new BackgroundColorSpan(Color.WHITE), i_start, i_start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF1CC5F")), i_start, i_start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    i_start = strDesc.indexOf("《隐私政策》");
                    spanStr.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            Utils.openBrowser(activity, privacyPolicyUrl);
                        }
                    }, i_start, i_start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStr.setSpan(new BackgroundColorSpan(Color.WHITE), i_start, i_start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF1CC5F")), i_start, i_start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    AlignmentSpan style = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL);
                    spanStr.setSpan(style, 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    TextView tv = dialog.findViewById(R.id.content);
                    tv.setText(spanStr);
                    // Without LinkMovementMethod the TextView does not pass taps to the
                    // ClickableSpans, so the titles would not open.
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    //取消文字点击时默认的背景色
                    tv.setHighlightColor(Color.TRANSPARENT);

                    // Each button dismisses the dialog first and then reports: agree as true,
                    // disagree as false.
                    btnAgree.setOnClickListener(v -> {
                        dialog.dismiss();
                        callback.onResult(true);
                    });
                    btnDisagree.setOnClickListener(v -> {
                        dialog.dismiss();
                        callback.onResult(false);
                    });
                });
            } else {
                callback.onResult(true);
            }
        } else {
            try {
                // The adapter class is looked up by name on each call; if it is absent or cannot
                // be instantiated, the error is only logged and the callback is not called.
                PolicyAdapter policyAdapter = (PolicyAdapter) Class.forName("com.velvabex.googleservice.GooglePolicyAdapter").newInstance();
                policyAdapter.showOrRequest(activity, (resultCode, message) -> {
                    KLog.d("PolicyManager", "Policy result %d %s", resultCode, message);
                    // A result code of zero matches neither branch, so nothing further happens for
                    // it.
                    if (resultCode > 0) {
                        callback.onResult(true);
                    } else if (resultCode < 0) {
                        QMUIDialogBuilder tipDialog = new QMUIDialog.MessageDialogBuilder(activity)
                                .setTitle(activity.getString(R.string.tip_title))
                                .setMessage(activity.getString(R.string.policy_error));
                        tipDialog.setCancelable(false);
                        tipDialog.setCanceledOnTouchOutside(false);
                        tipDialog.addAction(0, activity.getString(R.string.tryagain), 0, (dialogInterface, i) -> {
                            // Retry repeats the whole call, which creates a new adapter instance
                            // and requests again with the same callback.
                            showPolicy(showLocalDialog, activity, callback);
                            dialogInterface.dismiss();
                        });
                        tipDialog.create().show();
                    }
                });
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                KLog.i("PolicyManager", e.toString());
            }
        }

    }

    @Keep
    public static void verifyId() {
        // Passes the current game activity and the user id saved under USER_ID, or an empty string
        // if none is stored.
        PolicyVerifyId.checkPlayerID(SDKManager.getGameActivity(), SDKManager.getMMKV().getString("USER_ID", ""));
    }

    /**
     * Receives true when the player accepts and false when they decline.
     */
    @Keep
    public interface Callback {
        void onResult(boolean result);
    }
}
