/*
 * Tests the clipboard calls that JavaScriptProxy exposes, reading through the system
 * ClipboardManager as well. This shows the text really reaches the system clipboard and is not
 * only cached.
 */
package com.velvabex.sdkmanager;

import static com.velvabex.sdkmanager.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    @Test
    public void textRoundTripsThroughTheSystemClipboard() {
        Activity activity = gameActivity();
        SDKManager.onActivityCreated(activity);
        // An empty clipboard reads as "", not null.
        assertEquals("", JavaScriptProxy.getClipboardData());

        JavaScriptProxy.setClipboardData("邀请码 A1B2");

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 A1B2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码 A1B2", JavaScriptProxy.getClipboardData());
    }
}
