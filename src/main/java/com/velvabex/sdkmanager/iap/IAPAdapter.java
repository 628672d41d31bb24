/*
 * Abstract base for an in-app purchase backend: a subclass implements init, product queries,
 * purchase, restore, the pending check and transaction finishing for the three ProductType kinds.
 * Every operation except getTransactionInfo returns void. The class gives the IAPListener stored
 * by setIAPListener as its channel for their results, and that listener's four callbacks do
 * nothing unless overridden.
 */
package com.velvabex.sdkmanager.iap;

import android.app.Activity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
abstract public class IAPAdapter {
    @Keep
    protected IAPListener iapListener;

    @Keep
    public IAPAdapter() {

    }

    @Keep
    public abstract void init(Activity activity);

    @Keep
    public abstract void restoreNonConsumableTransaction();

    @Keep
    public abstract void checkUnfinishedTransaction();

    @Keep
    public abstract void requestProductInfo(List<String> productIds, ProductType productType);

    @Keep
    public abstract void requestPayProduct(String productId, ProductType productType);

    @Keep
    public abstract void finishTransaction(String transactionId);

    @Keep
    public abstract TransactionInfo getTransactionInfo(String transactionId);
    @Keep
    public void setIAPListener(IAPListener iapListener) {
        this.iapListener = iapListener;
    }

    @Keep
    public static class IAPListener {
        @Keep
        public void onTransactionFinished(String transactionId, String purchaseData, boolean success) {

        }
        @Keep
        public void onRestoreNonConsumableTransaction(List<String> transactions, boolean finished) {

        }
        @Keep
        public void onPendingTransaction(List<String> pendingTransactions) {

        }
        @Keep
        public void onGotProductInfo(List<ProductInfo> products, boolean success) {
        }
    }

    /**
     * Each field starts as an empty string, so a field the backend leaves unset reads as "" rather
     * than null.
     */
    @Keep
    public static class ProductInfo {
        public String productId = "";
        public String name = "";
        public String description = "";
        public String currency = "";
        public String price = "";
    }

    @Keep
    public enum ProductType {
        Consumable, NonConsumable, Subscription
    }

    @Keep
    public static class TransactionInfo {
        public String productId = "";
    }
}
