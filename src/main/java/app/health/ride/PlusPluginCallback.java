/*
 * Binds a PlusPlugin to one callback id, so that final results and interim updates are routed to
 * the plugin's static helpers under that id.
 */
package app.health.ride;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.velvivik.hopon.PlusPlugin;

import ride.OfferInfo;

public final class PlusPluginCallback implements PluginResultListener, AcknowledgePurchaseResponseListener {
    public final PlusPlugin plugin;
    public final String callbackId;

    public PlusPluginCallback(PlusPlugin plugin, String callbackId) {
        this.plugin = plugin;
        this.callbackId = callbackId;
    }

    @Override
    public void onResult(ProductDetails product, OfferInfo offer) {
        // deliverResult takes the offer before the product, the reverse of this method's
        // parameter order.
        PlusPlugin.deliverResult(this.plugin, this.callbackId, offer, product);
    }

    /**
     * Intermediate updates use deliverUpdate with the same id, so several can precede the final
     * result.
     */
    public void onAcknowledgePurchaseResponse(BillingResult update) {
        PlusPlugin.deliverUpdate(this.plugin, this.callbackId, update);
    }
}
