/*
 * Stand-in for Google Play Billing's testing client, used with the billing-testing companion
 * app: a BillingClientImpl that keeps its context and the companion's override service binder
 * (null unless set).
 */
package com.android.billingclient.api;

import android.content.Context;

import com.velvivik.hopon.PlusPlugin;

public class BillingClientTestingImpl extends BillingClientImpl {
    public final Context context;
    public volatile Object billingOverrideService;

    public BillingClientTestingImpl(PendingPurchasesParams pending, Context context, PlusPlugin listener,
            BillingClient.Builder builder) {
        super(pending, context, listener, builder);
        this.context = context;
    }

    public BillingClientTestingImpl(PendingPurchasesParams pending, Context context, BillingClient.Builder builder) {
        super(pending, context, builder);
        this.context = context;
    }
}
