/*
 * Stand-in for Google Play Billing's listener for a billing override answer.
 */
package com.google.android.gms.internal.play_billing;

public interface OverrideResponseListener {
    void onResponse(int code);
}
