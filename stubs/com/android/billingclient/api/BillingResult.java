/*
 * Stand-in for Google Play Billing's BillingResult: the response code (0 OK, 1 user canceled,
 * 4 item unavailable, 6 error, 7 already owned, 8 not owned, -1 disconnected, -3 timeout).
 */
package com.android.billingclient.api;

public class BillingResult {
    /** The answer to a failed billing override request. */
    public static final BillingResult ERROR = new BillingResult(6);

    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
