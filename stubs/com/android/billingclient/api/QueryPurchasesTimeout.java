/*
 * Stand-in for Google Play Billing's purchases query timeout: answers the listener with the
 * timeout code (-3) and no purchases.
 */
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.ImmutableList;

public class QueryPurchasesTimeout implements Runnable {
    private final PurchasesResponseListener listener;

    public QueryPurchasesTimeout(BillingClientImpl client, PurchasesResponseListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        listener.onQueryPurchasesResponse(new BillingResult(-3), ImmutableList.EMPTY);
    }
}
