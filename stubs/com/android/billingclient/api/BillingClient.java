/*
 * Stand-in for Google Play Billing's BillingClient, with its Builder.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import com.velvivik.hopon.PlusPlugin;

public interface BillingClient {
    void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener done);

    void endConnection();

    BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener done);

    void startConnection(BillingClientStateListener done);

    /** What the client is built with: pending purchases and the purchases-updated listener. */
    class Builder {
        public PendingPurchasesParams pendingPurchasesParams;
        public PlusPlugin listener;
        public boolean pendingPurchasesEnabled;

        public Builder(Context context) {
        }

        /** Whether the testing client is wanted, which needs the billing-testing companion app. */
        public boolean billingTestingEnabled() {
            return false;
        }
    }
}
