/*
 * Stand-in for Google Play Billing's logger: warn logs a warning with its error.
 */
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class BillingLogger {
    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
