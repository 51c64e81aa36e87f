/*
 * Stand-in for Google Play Billing's listener for a billing override answer: a(code).
 */
package com.google.android.gms.internal.play_billing;

public interface e4_2 {
    void a(int code);
}
