/*
 * Stand-in for the billing module (a billing service is not rebuilt here), the IAP module that
 * IAPManager finds by name: it knows every product asked for and answers every purchase unpaid.
 */
package com.velvabex.huawei.hmshelper;

import android.app.Activity;

import com.velvabex.sdkmanager.iap.IAPAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HMSIAPHelper extends IAPAdapter {
    @Override
    public void init(Activity activity) {
    }

    @Override
    public void restoreNonConsumableTransaction() {
        if (iapListener != null) {
            iapListener.onRestoreNonConsumableTransaction(Collections.emptyList(), true);
        }
    }

    @Override
    public void checkUnfinishedTransaction() {
        if (iapListener != null) {
            iapListener.onPendingTransaction(Collections.emptyList());
        }
    }

    @Override
    public void requestProductInfo(List<String> productIds, ProductType productType) {
        List<ProductInfo> products = new ArrayList<>();
        for (String productId : productIds) {
            ProductInfo product = new ProductInfo();
            product.productId = productId;
            products.add(product);
        }
        if (iapListener != null) {
            iapListener.onGotProductInfo(products, true);
        }
    }

    @Override
    public void requestPayProduct(String productId, ProductType productType) {
        if (iapListener != null) {
            iapListener.onTransactionFinished(productId, "", false);
        }
    }

    @Override
    public void finishTransaction(String transactionId) {
    }

    @Override
    public TransactionInfo getTransactionInfo(String transactionId) {
        return null;
    }
}
