/*
 * One-method hook that receives a product together with its offer.
 */
package app.health.ride;

import com.android.billingclient.api.ProductDetails;

import ride.OfferInfo;

public interface PluginResultListener {
    void onResult(ProductDetails product, OfferInfo offer);
}
