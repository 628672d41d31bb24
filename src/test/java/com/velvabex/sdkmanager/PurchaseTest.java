/*
 * Checks purchase calls made through JavaScriptProxy. Before the SDK has an Activity, transaction
 * info is empty. After setup, product details arrive as a file path whose JSON lists the products
 * asked for, and the pay, pending-order and restore requests get the answers this environment
 * gives when no purchase has been made.
 */
package com.velvabex.sdkmanager;

import static com.velvabex.sdkmanager.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    @Test
    public void productInfoAndAnUnpaidPurchaseReachJs() throws Exception {
        // These calls run before the SDK has an Activity and only need not throw, since js is
        // cleared after the getPlatform flush.
        JavaScriptProxy.requestProductInfo("[\"gems_60\"]", 0);
        JavaScriptProxy.checkPurchase();
        JavaScriptProxy.finishTransaction("T-1");
        JavaScriptProxy.restoreNonConsumableTransaction();
        assertEquals("", JavaScriptProxy.getTransactionInfo("T-1"));

        Activity activity = gameActivity();
        agreedBefore(activity);
        SDKManager.onActivityCreated(activity);
        JavaScriptProxy.getPlatform();
        js.clear();

        JavaScriptProxy.requestProductInfo("[\"gems_60\",\"vip_month\"]", 2);
        String details = js.get(0);
        assertTrue(details.startsWith("AppProxy.onGotSkuDetail(true,'"));
        // The JS line carries a file path between single quotes, and the product JSON is read from
        // that file.
        JSONArray products = new JSONArray(Files.readString(Path.of(details.substring(details.indexOf('\'') + 1, details.lastIndexOf('\'')))));
        assertEquals(2, products.length());
        assertEquals("vip_month", products.getJSONObject(1).getString("productId"));

        JavaScriptProxy.requestPayProduct("gems_60", 0);
        JavaScriptProxy.requestPayProduct("gems_60", 7);
        JavaScriptProxy.checkPurchase();
        JavaScriptProxy.restoreNonConsumableTransaction();
        assertEquals("", JavaScriptProxy.getTransactionInfo("T-1"));

        // The two pay requests produce a single failed result line between them.
        assertEquals(List.of(details, "AppProxy.onPurchaseResult('',false)", "AppProxy.onPendingOrder('[]')",
                "AppProxy.onRestoreNonConsumablePurchase('[]')"), js);
    }
}
