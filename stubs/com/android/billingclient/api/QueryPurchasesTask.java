/*
 * Stand-in for Google Play Billing's purchases query task: run on the client's executor, it posts
 * the account's purchases to the listener on the client's handler.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class QueryPurchasesTask implements Callable<Void> {
    private final BillingClientImpl client;
    private final PurchasesResponseListener listener;

    public QueryPurchasesTask(BillingClientImpl client, PurchasesResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<Purchase> owned = new ArrayList<>(Account.purchases);
        client.handler().post(() -> listener.onQueryPurchasesResponse(new BillingResult(0), owned));
        return null;
    }
}
