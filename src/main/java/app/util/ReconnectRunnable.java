/*
 * The job TaggedHolder hands to a billing client's reconnectIfNeeded, run once the client is
 * connected. It reports 0 to the listener when connected, else -1 (service disconnected).
 */
package app.util;

import com.android.billingclient.api.BillingClientImpl;
import com.google.android.gms.internal.play_billing.OverrideResponseListener;

public final class ReconnectRunnable implements Runnable {
    public final BillingClientImpl client;
    public final OverrideResponseListener listener;

    public ReconnectRunnable(BillingClientImpl client, OverrideResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onResponse(client.connected ? 0 : -1);
    }
}
