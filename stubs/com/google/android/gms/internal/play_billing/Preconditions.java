/*
 * Stand-in for Google Play Billing's precondition helper: checkNotNull refuses null.
 */
package com.google.android.gms.internal.play_billing;

public final class Preconditions {
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
