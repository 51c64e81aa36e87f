/*
 * The job TaggedHolder hands to a billing client's m, run once the client is connected. It reports
 * 0 to the listener when connected, else -1 (service disconnected). The app uses tag 22, false.
 */
package app.util;

import com.google.android.gms.internal.play_billing.e4_2;

import w1.c_2;

public final class ReconnectRunnable implements Runnable {
    public final c_2 client;
    public final e4_2 listener;
    public final int tag;
    public final boolean flag;

    public ReconnectRunnable(c_2 client, e4_2 listener, int tag, boolean flag) {
        this.client = client;
        this.listener = listener;
        this.tag = tag;
        this.flag = flag;
    }

    @Override
    public void run() {
        listener.a(client.y ? 0 : -1);
    }
}
