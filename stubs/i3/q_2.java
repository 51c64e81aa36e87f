/*
 * Stand-in for Google Play Billing's purchases query timeout: answers the listener with the
 * timeout code (-3) and no purchases. The tag picks this use of a shared class.
 */
package i3;

import com.google.android.gms.internal.play_billing.x_2;

import w1.PurchasesListener;
import w1.c_2;
import w1.h_2;

public class q_2 implements Runnable {
    private final PurchasesListener listener;

    public q_2(int tag, c_2 client, PurchasesListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        listener.c(new h_2(-3), x_2.g);
    }
}
