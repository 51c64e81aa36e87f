/*
 * Stand-in for Google Play Billing's Purchase: c is the purchase's JSON, as Play sends it
 * (productIds, purchaseState, purchaseToken, acknowledged, autoRenewing).
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        c = new JSONObject(json);
    }
}
