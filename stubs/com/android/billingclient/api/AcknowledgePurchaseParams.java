/*
 * Stand-in for Google Play Billing's AcknowledgePurchaseParams: the token of the purchase.
 */
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    public String purchaseToken;
}
