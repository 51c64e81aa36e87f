/*
 * Stand-in for Google Play Billing's BillingClientStateListener (only the setup answer).
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
}
