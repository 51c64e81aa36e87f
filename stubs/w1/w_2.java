/*
 * Stand-in for Google Play Billing's testing client, used with the billing-testing companion
 * app: a c_2 that keeps its context (E) and the companion's override binder (G, null unless set).
 */
package w1;

import android.content.Context;

import com.velvivik.hopon.PlusPlugin;

public class w_2 extends c_2 {
    public final Context E;
    public volatile Object G;

    public w_2(r2.g pending, Context context, PlusPlugin listener, a_2 builder) {
        super(pending, context, listener, builder);
        E = context;
    }

    public w_2(r2.g pending, Context context, a_2 builder) {
        super(pending, context, builder);
        E = context;
    }

    /** Logs a billing event. */
    public void G(int event, int operation, h_2 result) {
        z(event, operation, result);
    }
}
