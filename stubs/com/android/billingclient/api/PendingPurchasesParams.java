/*
 * Stand-in for Google Play Billing's PendingPurchasesParams (pending one-time purchases enabled).
 */
package com.android.billingclient.api;

public class PendingPurchasesParams {
}
