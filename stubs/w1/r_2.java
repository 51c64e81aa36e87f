/*
 * Stand-in for Google Play Billing's purchases query task: run on the client's executor, it posts
 * the account's purchases to the listener on the client's handler.
 */
package w1;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class r_2 implements Callable<Void> {
    private final c_2 client;
    private final PurchasesListener listener;

    public r_2(c_2 client, PurchasesListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<Purchase> owned = new ArrayList<>(Account.purchases);
        client.r().post(() -> listener.c(new h_2(0), owned));
        return null;
    }
}
