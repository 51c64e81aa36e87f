/*
 * PlusPlugin's purchases listener (not part of Capacitor): hands one purchase query's answer,
 * with the product id and callback it was made for, back to the plugin. The tag names this use
 * of a shared class.
 */
package com.getcapacitor;

import com.android.billingclient.api.Purchase;
import com.velvivik.hopon.PlusPlugin;

import java.util.List;

import ride.PurchasesCallback;

import w1.PurchasesListener;
import w1.h_2;

public final class g implements PurchasesListener {
    private final PlusPlugin plugin;
    private final String id;
    private final PurchasesCallback done;

    public g(PlusPlugin plugin, String id, PurchasesCallback done, int tag) {
        this.plugin = plugin;
        this.id = id;
        this.done = done;
    }

    @Override
    public void c(h_2 result, List<Purchase> purchases) {
        PlusPlugin.queryPurchasesStep(plugin, id, done, result, purchases);
    }
}
