/*
 * Runs the player's real-name and age check against a server and enforces the result.
 * checkPlayerID posts the user id; on success it stores the age, a server clock offset and the
 * canPlay flag in static fields, then calls handleAgeVerified. On a non-zero code there are two
 * routes. One hands the check to a registered PolicyAdapter and forwards that adapter's result
 * code to submitRealNameAuth. The other opens a dialog for name and ID number that calls
 * submitRealNameAuth itself, and that call refreshes the same static fields. handleAgeVerified
 * starts a repeating curfew timer for players under 18 and schedules an activation report for the
 * rest. Network or parse failures in the first check show a retry prompt that runs checkPlayerID
 * again.
 */
package com.velvabex.sdkmanager.policy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.velvabex.sdkmanager.Constants;
import com.velvabex.sdkmanager.HttpUtils;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.R;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.Utils;
import com.velvabex.sdkmanager.adtracking.AdTracking;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyVerifyId {
    /**
     * Age from the last successful server reply; handleAgeVerified compares it against 18.
     */
    private static int userAge;
    public static final String TapTap = "TapTap";
    /**
     * Server timestamp minus local time at the moment of the reply; the timer adds it to
     * System.currentTimeMillis to estimate server time. A reply stamped 1,000,500 received at
     * local 1,000,000 gives 500.
     */
    private static long serverTimeOffset;
    /**
     * Flag from the last reply; when false, the curfew timer shows its modal on its next tick.
     */
    private static boolean canPlay;
    /**
     * Result codes from submitRealNameAuth: 0 when verified, -2 for server code 1, -3 for server
     * code 11, and -1 for any other code, a parse error or a failed request.
     */
    private interface RealNameAuthCallback {
        void onResult(int result);
    }

    /**
     * Adapters by name, filled through setAdapter; checkPlayerID looks up only the TapTap key.
     */
    private final static Map<String, PolicyAdapter> policyAdapters = new HashMap<>();

    /**
     * Skips the whole check when Constants.IsOhayoo is true. Each call, including each retry,
     * sends a fresh request.
     */
    public static void checkPlayerID(final Activity gameActivity, final String userId) {
        if (Constants.IsOhayoo) {
            return;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.example/default/user/getUserAuth";
        HttpUtils.httpPostWithAppid(url, param, new HttpUtils.HttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                KLog.d("PolicyVerifyId", jsonObject.toString());
                try {
                    // Code 0 means the user is already verified, and the reply's data supplies
                    // age, timestamp and canPlay.
                    if (jsonObject.getInt("code") == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        userAge = data.getInt("age");
                        serverTimeOffset = data.getLong("timestamp") - System.currentTimeMillis();

                        canPlay = data.getBoolean("canPlay");

                        handleAgeVerified();
                    } else {
                        // For any other code, the data object's canTapTap flag and an adapter
                        // registered under the TapTap key together choose the adapter route. A
                        // missing data object throws and ends in the retry prompt below.
                        if (jsonObject.getJSONObject("data").getBoolean("canTapTap") && policyAdapters.containsKey(TapTap)) {
                            // The TapTap result code goes to the server in the age field with
                            // empty name and ID number. A submission that fails falls back to the
                            // manual dialog.
                            Objects.requireNonNull(policyAdapters.get(TapTap)).showOrRequest(gameActivity, (resultCode, message) -> submitRealNameAuth("", "", resultCode, result -> {
                                KLog.d("PolicyVerifyId", "认证结果已上报");
                                if (result != 0) {
                                    showVerifyIdDialog(gameActivity);
                                }
                            }));
                        } else {
                            showVerifyIdDialog(gameActivity);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply, including a missing key, ends here
                    // and offers a retry on the UI thread.
                    e.printStackTrace();
                    gameActivity.runOnUiThread(()->{
                        QMUIDialogBuilder tipDialog = new QMUIDialog.MessageDialogBuilder(gameActivity)
                                .setTitle("提示")
                                .setMessage("获取用户认证信息失败，请重试");
                        tipDialog.setCancelable(false);
                        tipDialog.setCanceledOnTouchOutside(false);

                        tipDialog.addAction(0, "重试", 0, (dialogInterface, i) -> {
                            checkPlayerID(gameActivity, userId);
                            dialogInterface.dismiss();
                        });
                        tipDialog.create().show();
                    });
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                // A failed request offers the same non-cancelable retry, which reruns
                // checkPlayerID with the same user id.
                gameActivity.runOnUiThread(()->{
                    QMUIDialogBuilder tipDialog = new QMUIDialog.MessageDialogBuilder(gameActivity)
                            .setTitle("提示")
                            .setMessage("连接用户认证服务器失败，请重试");
                    tipDialog.setCancelable(false);
                    tipDialog.setCanceledOnTouchOutside(false);

                    tipDialog.addAction(0, "重试", 0, (dialogInterface, i) -> {
                        checkPlayerID(gameActivity, userId);
                        dialogInterface.dismiss();
                    });
                    tipDialog.create().show();
                });
            }
        });
    }

    /**
     * Each call creates a new Timer that fires at once and then every 10 seconds on the Timer's
     * own thread.
     */
    private static void startCurfewTimer() {
        Timer curfewTimer = new Timer();
        curfewTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Calendar calendar = Calendar.getInstance();
                // The hour is taken from server-adjusted time in the device's default time zone.
                calendar.setTime(new Date(System.currentTimeMillis() + serverTimeOffset));
                // The modal appears when the server-adjusted hour is anything but 20 or canPlay is
                // false; the timer is cancelled first, so the modal shows once. At 20:15 with
                // canPlay true nothing happens and the check repeats; at 21:00 the modal opens.
                if (calendar.get(Calendar.HOUR_OF_DAY) != 20 || !canPlay) {
                    curfewTimer.cancel();
                    Utils.showModal(
                            "提示",
                            "根据《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》，当前时间段禁止未成年人游戏。",
                            "退出游戏",
                            "重新认证",
                            exitApp -> {
                                // exitApp true quits the application; false reopens the
                                // verification dialog on the current game activity.
                                if (exitApp) {
                                    SDKManager.exitApplication();
                                } else {
                                    showVerifyIdDialog(SDKManager.getGameActivity());
                                }
                            }
                    );
                }
            }

        }, 0, 10 * 1000);
    }

    private static void handleAgeVerified() {
        // Each call for a minor starts another Timer, so calling this twice leaves two timers
        // running until each cancels itself.
        if (userAge < 18) {
            startCurfewTimer();
        } else {
            // The delay is stored in seconds with a default of 10, which becomes 10,000 ms;
            // multiplying by 1000L does the arithmetic in long.
            int delayTime = SDKManager.getMMKV().getInt("ADTRACKING_DELAY_TIME", 10);
            KLog.d("Proxy", "上报激活 延迟" + delayTime + "秒");
            // Posting to the main looper runs the report on the UI thread, whatever thread called
            // this.
            new Handler(Looper.getMainLooper()).postDelayed(AdTracking::reportInit, delayTime * 1000L);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private static void showVerifyIdDialog(final Activity gameActivity) {
        SDKManager.runOnUIThread(() -> {
            final Dialog dialog = new Dialog(gameActivity, R.style.custom_dialog);
            dialog.setContentView(R.layout.dialog_verify_id);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            TextView tvTip = dialog.findViewById(R.id.tip);
            Button buttonSubmit = dialog.findViewById(R.id.btn_summit);
            EditText nameInput = dialog.findViewById(R.id.name_input);
            EditText idCardInput = dialog.findViewById(R.id.idcard_input);

            // Touching either field hides the tip; returning false lets the field still take focus
            // and handle the touch.
            nameInput.setOnTouchListener((v, event) -> {
                tvTip.setVisibility(View.INVISIBLE);
                return false;
            });

            idCardInput.setOnTouchListener((v, event) -> {
                tvTip.setVisibility(View.INVISIBLE);
                return false;
            });

            nameInput.selectAll();
            nameInput.requestFocus();

            buttonSubmit.setOnClickListener((v) -> {
                String name = nameInput.getText().toString();
                String idCard = idCardInput.getText().toString();
                // Validation is by length only: the name must be non-empty and the ID exactly 18
                // characters, so a 17-character entry shows the format tip and sends nothing.
                if (name.length() > 0) {
                    if (idCard.length() == 18) {
                        // Manual entries send -1 as the age.
                        submitRealNameAuth(name, idCard, -1, result -> {
                            // On failure the dialog stays open with a tip, so the player can
                            // correct the entries and submit again.
                            if (result == 0) {
                                dialog.dismiss();
                            } else {
                                tvTip.setText("提示：认证失败。请如实填写认证信息。");
                                tvTip.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        tvTip.setText("提示：身份证格式错误");
                        tvTip.setVisibility(View.VISIBLE);
                    }

                } else {
                    tvTip.setText("提示：请输入真实姓名");
                    tvTip.setVisibility(View.VISIBLE);
                }
            });
        });

    }

    /**
     * Posts name, ID and age with the stored user id and maps the server's code onto the
     * RealNameAuthCallback results.
     */
    private static void submitRealNameAuth(String name, String idCard, int age, @NonNull final RealNameAuthCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", SDKManager.getMMKV().getString("USER_ID", ""));
            param.put("name", name);
            param.put("idcard", idCard);
            param.put("age", age);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.example/default/user/auth";
        HttpUtils.httpPostWithAppid(url, param, new HttpUtils.HttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                KLog.d("PlayerCheck", jsonObject.toString());
                try {
                    // On success the shared fields are updated and the callback receives 0 before
                    // the follow-up modal or toast.
                    if (jsonObject.getInt("code") == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        userAge = data.getInt("age");
                        serverTimeOffset = data.getLong("timestamp") - System.currentTimeMillis();
                        canPlay = data.getBoolean("canPlay");
                        callback.onResult(0);
                        if (userAge < 18) {
                            // Minors must pass an agreement modal first; the lambda ignores
                            // confirmed and calls handleAgeVerified for any answer it receives.
                            Utils.showModal(
                                    "防止沉迷限制提示",
                                    SDKManager.getGameActivity().getString(R.string.young_agreement),
                                    "我同意防沉迷限制进入游戏",
                                    "",
                                    (confirmed) -> handleAgeVerified()
                            );
                        } else {
                            Utils.showToast("认证成功！");
                            handleAgeVerified();
                        }

                    } else if (jsonObject.getInt("code") == 1) {
                        callback.onResult(-2);
                    } else if (jsonObject.getInt("code") == 11) {
                        callback.onResult(-3);
                    } else {
                        callback.onResult(-1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(-1);
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                callback.onResult(-1);
            }
        });
    }

    @Keep
    public static void setAdapter(String adapterName, PolicyAdapter policyAdapter) {
        policyAdapters.put(adapterName, policyAdapter);
    }
}
