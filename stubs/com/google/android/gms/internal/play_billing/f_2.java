/*
 * Stand-in for Google Play Billing's proxy to the billing override service (billing testing).
 */
package com.google.android.gms.internal.play_billing;

import android.os.IBinder;

public class f_2 extends d_2 {
    public f_2(IBinder binder) {
        super(binder, "IBillingOverrideService");
    }
}
