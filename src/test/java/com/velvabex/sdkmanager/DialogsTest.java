/*
 * Tests the dialogs driven from JS: a toast that closes on a timer, a counted loading dialog, a
 * two-button modal that reports through a JS callback, a one-button modal from Utils, and the exit
 * dialog. Each step finds the newest dialog and clicks buttons by their text. Earlier JS calls are
 * cleared first, so only the modal callbacks remain in the list.
 */
package com.velvabex.sdkmanager;

import static com.velvabex.sdkmanager.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    @Test
    public void toastLoadingModalAndExitDialogs() throws InterruptedException {
        Activity activity = gameActivity();
        agreedBefore(activity);
        SDKManager.onActivityCreated(activity);
        JavaScriptProxy.getPlatform();
        js.clear();

        JavaScriptProxy.showToast("{\"title\":\"保存成功\"}");
        Dialog toast = latestDialog();
        assertEquals(1, withText(toast.getWindow().getDecorView(), "保存成功").size());
        // The toast is gone after 1500 ms of looper time.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(toast.isShowing());

        JavaScriptProxy.showLoading("加载中");
        JavaScriptProxy.showLoading("加载中");
        Dialog loading = latestDialog();
        JavaScriptProxy.hideLoading();
        idle();
        // Two shows need two hides: after one hide, the loading dialog is still up.
        assertTrue(loading.isShowing());
        JavaScriptProxy.hideLoading();
        idle();
        assertFalse(loading.isShowing());
        JavaScriptProxy.showLoading("加载中");
        JavaScriptProxy.showLoading("加载中");
        Dialog again = latestDialog();
        Thread game = new Thread(() -> {
            // Hides called from a thread other than the main one still count. They take effect
            // once the main looper idles.
            JavaScriptProxy.hideLoading();
            JavaScriptProxy.hideLoading();
        });
        game.start();
        game.join();
        idle();
        assertFalse(again.isShowing());

        JavaScriptProxy.showModal("提示", "确定购买？", "购买", "取消", "onBuy");
        click(latestDialog(), "购买");
        JavaScriptProxy.showModal("提示", "确定购买？", "购买", "取消", "onBuy");
        Dialog modal = latestDialog();
        click(modal, "取消");
        assertFalse(modal.isShowing());
        // The two arguments are (confirmed, cancelled): the confirm button gives true,false and
        // the cancel button gives false,true.
        assertEquals(List.of("AppProxy.PROXY.callCallback(\"onBuy\",true,false)",
                "AppProxy.PROXY.callCallback(\"onBuy\",false,true)"), js);

        List<Boolean> answers = new ArrayList<>();
        Utils.showModal("提示", "网络已断开", "好", "", answers::add);
        Dialog notice = latestDialog();
        // An empty cancel text leaves out the cancel button altogether.
        assertTrue(withText(notice.getWindow().getDecorView(), "取消").isEmpty());
        click(notice, "好");
        assertEquals(List.of(true), answers);

        JavaScriptProxy.exitApplication();
        Dialog exit = latestDialog();
        // The exit dialog's context wraps the game Activity itself.
        assertSame(activity, ((ContextWrapper) exit.getContext()).getBaseContext());
        assertTrue(exitsWhile(() -> click(exit, "退出游戏")));
        // The click must lead to an exit, with the Activity finishing.
        assertTrue(activity.isFinishing());
    }
}
