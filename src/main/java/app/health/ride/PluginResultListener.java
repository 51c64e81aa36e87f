/*
 * One-method hook that receives a status together with its payload.
 */
package app.health.ride;

import ride.OfferInfo;

import w1.l_2;

public interface PluginResultListener {
    void onResult(l_2 status, OfferInfo payload);
}
