/*
 * Hands the billing client's setup answer to a PlusPlugin: code 0 means ready.
 */
package ride;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.velvivik.hopon.PlusPlugin;

public final class ConnectionListener implements BillingClientStateListener {
    private final PlusPlugin plugin;

    public ConnectionListener(PlusPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        PlusPlugin.releaseStep(plugin, result.getResponseCode() == 0);
    }
}
