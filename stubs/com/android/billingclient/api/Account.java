/*
 * Stand-in for the Google Play account behind Google Play Billing: the store's catalog, read from
 * catalog.json, and the purchases the account owns, shared by every client. Nothing here makes a
 * purchase paid; only a test adds one to purchases.
 */
package com.android.billingclient.api;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Account {
    public static final List<Purchase> purchases = new CopyOnWriteArrayList<>();

    /** The catalog entry of the product, or null when the store does not sell it. */
    static JSONObject product(String id) {
        try (InputStream in = Account.class.getResourceAsStream("catalog.json")) {
            JSONArray catalog = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int index = 0; index < catalog.length(); index++) {
                if (catalog.getJSONObject(index).getString("productId").equals(id)) {
                    return catalog.getJSONObject(index);
                }
            }
            return null;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unreadable catalog", e);
        }
    }
}
