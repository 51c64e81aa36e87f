/*
 * Stand-in for Google Play Billing's PurchasesResponseListener.
 */
package w1;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesListener {
    void c(h_2 result, List<Purchase> purchases);
}
