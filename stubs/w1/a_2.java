/*
 * Stand-in for Google Play Billing's BillingClient.Builder: a the pending-purchases params, c the
 * purchases-updated listener, d whether pending purchases are enabled.
 */
package w1;

import android.content.Context;

import com.velvivik.hopon.PlusPlugin;

public class a_2 {
    public r2.g a;
    public PlusPlugin c;
    public boolean d;

    public a_2(Context context) {
    }

    /** Whether the testing client w_2 is wanted, which needs the billing-testing companion app. */
    public boolean a() {
        return false;
    }
}
