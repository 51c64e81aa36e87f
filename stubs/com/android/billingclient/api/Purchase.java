/*
 * Stand-in for Google Play Billing's Purchase: the purchase's JSON, as Play sends it
 * (productIds, purchaseState, purchaseToken, acknowledged, autoRenewing).
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final JSONObject json;

    public Purchase(String json) throws JSONException {
        this.json = new JSONObject(json);
    }
}
