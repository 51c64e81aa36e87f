/*
 * PlusPlugin's purchases listener: hands one purchase query's answer, with the product id and
 * callback it was made for, back to the plugin.
 */
package ride;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.velvivik.hopon.PlusPlugin;

import java.util.List;

public final class PurchasesQueryListener implements PurchasesResponseListener {
    private final PlusPlugin plugin;
    private final String id;
    private final PurchasesCallback done;

    public PurchasesQueryListener(PlusPlugin plugin, String id, PurchasesCallback done) {
        this.plugin = plugin;
        this.id = id;
        this.done = done;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        PlusPlugin.queryPurchasesStep(plugin, id, done, result, purchases);
    }
}
