/*
 * One-method hook that receives a status together with its payload.
 */
package app.health.ride;

import com.android.billingclient.api.ProductDetails;

import ride.OfferInfo;

public interface PluginResultListener {
    void onResult(ProductDetails status, OfferInfo payload);
}
