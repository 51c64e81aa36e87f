/*
 * Stand-in for Google Play Billing's logger: i(tag, message, error) logs a warning.
 */
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class w_2 {
    public static void i(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
