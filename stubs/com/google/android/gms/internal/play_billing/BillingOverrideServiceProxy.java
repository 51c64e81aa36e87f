/*
 * Stand-in for Google Play Billing's proxy to the billing override service (billing testing).
 */
package com.google.android.gms.internal.play_billing;

import android.os.IBinder;

public class BillingOverrideServiceProxy extends BaseProxy {
    public BillingOverrideServiceProxy(IBinder binder) {
        super(binder, "IBillingOverrideService");
    }
}
