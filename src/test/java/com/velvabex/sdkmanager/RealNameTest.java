/*
 * Drives the real-name dialog from start to end against the local test server. Setting a user id
 * reaches SDKManager and the event adapters and opens the ID dialog. Empty or short input is
 * refused on the spot, and a card the server rejects keeps the dialog open. An accepted card
 * closes the dialog and leads to a delayed activation report, and a minor's card ends in a notice
 * dialog.
 */
package com.velvabex.sdkmanager;

import static com.velvabex.sdkmanager.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvabex.sdkmanager.event.EventManager;
import com.velvabex.sdkmanager.policy.PolicyVerifyId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    @Test
    public void idDialogChecksInputAndServerThenReportsAdultsAndWarnsMinors() {
        startServer();
        Activity activity = gameActivity();
        agreedBefore(activity);
        SDKManager.onActivityCreated(activity);
        RecordingEventAdapter events = new RecordingEventAdapter();
        EventManager.addEventAdapter(events);

        JavaScriptProxy.setUserId("player-1");
        assertEquals("player-1", SDKManager.getUserId());
        assertTrue(events.calls.contains("user player-1"));
        Dialog dialog = waitForIdDialog(null);
        TextView tip = dialog.findViewById(R.id.tip);
        assertEquals(View.INVISIBLE, tip.getVisibility());

        assertEquals("提示：请输入真实姓名", submit(dialog, "", "11010119900101123X"));
        assertEquals("提示：身份证格式错误", submit(dialog, "张三", "1101011990"));
        // This input is well formed but refused by the server, so the tip changes only after the
        // reply arrives on the main looper.
        submit(dialog, "张三", "110101199002301234");
        waitFor(() -> tip.getText().toString().equals("提示：认证失败。请如实填写认证信息。"));
        assertTrue(dialog.isShowing());

        submit(dialog, "张三", "11010119900101123X");
        waitFor(() -> !dialog.isShowing());
        // The activation report is delayed: nothing is logged after 9 seconds of looper time, and
        // the line appears once the tenth second passes.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertFalse(logged("ByteDanceAdTracking", "上报激活"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> logged("ByteDanceAdTracking", "上报激活：0"));

        JavaScriptProxy.setUserId("player-2");
        Dialog minorDialog = waitForIdDialog(dialog);
        submit(minorDialog, "李四", "110101201506151234");
        waitFor(() -> !minorDialog.isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(1, withText(notice.getWindow().getDecorView(), activity.getString(R.string.young_agreement)).size());

        // With canTapTap set, and an adapter under PolicyVerifyId.TapTap that refuses with code 1,
        // a new user id still leads to the ID dialog.
        GameServer.canTapTap = true;
        PolicyVerifyId.setAdapter(PolicyVerifyId.TapTap, (gameActivity, callback) -> callback.onResult(1, "refused"));
        JavaScriptProxy.setUserId("player-3");
        waitForIdDialog(notice);
    }

    /**
     * Waits for a dialog other than previous that has the submit button, which tells the ID dialog
     * apart from the notice or the dialog just closed.
     */
    private static Dialog waitForIdDialog(Dialog previous) {
        waitFor(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().findViewById(R.id.btn_summit) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Fills in and submits the dialog; returns the tip shown at once. */
    private static String submit(Dialog dialog, String name, String idCard) {
        ((EditText) dialog.findViewById(R.id.name_input)).setText(name);
        ((EditText) dialog.findViewById(R.id.idcard_input)).setText(idCard);
        dialog.findViewById(R.id.btn_summit).performClick();
        return ((TextView) dialog.findViewById(R.id.tip)).getText().toString();
    }
}
