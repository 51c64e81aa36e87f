/*
 * Connects the web layer to a subscription billing client. The status, restore and buy calls read
 * the product id and wait on a shared connection. They then look up the product and its offers,
 * and either query owned purchases and reply with a status object or launch a purchase flow.
 * Connection waiters, the open buy call, tokens being acknowledged, the last purchase list and the
 * last sent status all live behind one lock, so callbacks from other threads see consistent state.
 * Purchase updates acknowledge matching purchases, settle any open buy call, and on codes 0 or 7
 * re-read status, emitting changed only when the JSON differs from the last reply.
 */
package com.velvivik.hopon;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientTestingImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesTask;
import com.android.billingclient.api.QueryPurchasesTimeout;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.android.gms.internal.play_billing.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import plus.PlusRules;

import ride.ConnectionListener;
import app.health.ride.DataCallback;
import ride.OfferInfo;
import ride.OwnedPurchase;
import app.health.ride.PluginResultListener;
import app.health.ride.PlusPluginCallback;
import ride.PurchasesCallback;
import ride.PurchasesQueryListener;
import ride.ReadyCallback;
import app.health.ride.ToggleFlags;

@CapacitorPlugin(name = "Plus")
public class PlusPlugin extends Plugin {
    /**
     * Guards every mutable field below except subscription, which is volatile and read without it.
     */
    private final Object lock = new Object();
    /**
     * Callbacks queued while one connection attempt runs; release drains them all with the same
     * ready flag.
     */
    private final List<ReadyCallback> waiting = new ArrayList<>();
    /**
     * Tokens already handed to the client for acknowledgement, so repeated purchase queries do not
     * send one token twice. A token leaves the set only when its callback reports a nonzero code,
     * which lets a later query retry it.
     */
    private final Set<String> acknowledging = new HashSet<>();
    /**
     * Set once in load; apart from handleOnDestroy and handleOnResume, methods use it without a
     * null check.
     */
    private BillingClient billing;
    /**
     * Product id from the most recent call; refresh, handleOnResume and onPurchasesUpdated do
     * nothing while it is null.
     */
    private volatile String subscription;
    /**
     * The single open buy call; buy rejects any second call until finishBuy clears this.
     */
    private PluginCall buying;
    private boolean connecting;
    /**
     * Last successfully loaded purchase list, reused when a query fails or the client cannot
     * connect.
     */
    private List<OwnedPurchase> lastOwned;
    /**
     * JSON text of the last status resolved or emitted, which notifyIfChanged compares against to
     * suppress duplicate events.
     */
    private String lastSent;

    /**
     * Picks purchases of this product that are purchased, unacknowledged, carry a token and are
     * not already in flight, and deduplicates within the list: two entries sharing token T yield
     * one call. The tokens are reserved under the lock before any call is made, so a concurrent
     * run skips them.
     */
    private void acknowledge(String subscription, List<OwnedPurchase> owned) {
        List<String> tokens;
        synchronized (lock) {
            Set<String> seen = acknowledging;
            tokens = new ArrayList<>();
            if (owned != null) {
                for (OwnedPurchase current : owned) {
                    String token = current.token;
                    boolean unknown = seen == null || !seen.contains(token);
                    if (current.containsProduct(subscription)
                            && current.purchased
                            && !current.acknowledged
                            && token != null
                            && unknown
                            && !tokens.contains(token)) {
                        tokens.add(token);
                    }
                }
            }
            acknowledging.addAll(tokens);
        }
        // The client calls run after the lock is released.
        for (String token : tokens) {
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
            params.purchaseToken = token;
            billing.acknowledgePurchase(params, new PlusPluginCallback(this, token));
        }
    }

    /**
     * Records the reply before resolving, so a later notifyIfChanged with identical content is
     * suppressed.
     */
    private void answer(PluginCall call, JSObject result) {
        synchronized (lock) {
            lastSent = result.toString();
        }
        call.resolve(result);
    }

    /**
     * Calls back at once when the client already reports ready. Otherwise it queues the callback
     * and starts a connection only if none is under way, so concurrent callers share one attempt
     * whose outcome release delivers to all of them.
     */
    private void connect(ReadyCallback callback) {
        BillingClientImpl client = (BillingClientImpl) billing;
        // already connected
        if (client.connected || client.isReady()) {
            callback.onReady(true);
            return;
        }
        synchronized (lock) {
            waiting.add(callback);
            if (connecting) {
                return;
            }
            connecting = true;
        }
        // Started outside the lock; connecting stays true until release runs.
        billing.startConnection(new ConnectionListener(this));
    }

    /**
     * Takes and clears the open buy call atomically, so only the first of several outcomes settles
     * it and later ones find null. A null reply rejects with detail; any other reply resolves as
     * {result: reply}.
     */
    private void finishBuy(String reply, String detail) {
        PluginCall call;
        synchronized (lock) {
            call = buying;
            buying = null;
        }
        if (call == null) {
            return;
        }
        if (reply == null) {
            call.reject(detail, null, (Exception) null);
            return;
        }
        JSObject data = new JSObject();
        data.put("result", reply);
        call.resolve(data);
    }

    /**
     * A missing or empty id rejects the call and returns null, and callers must then treat the
     * call as already answered. A valid id becomes the current subscription that refresh uses.
     */
    private String id(PluginCall call) {
        String subscription = call.getString("id", "");
        if (subscription == null || subscription.isEmpty()) {
            call.reject("No product id", null, (Exception) null);
            return null;
        }
        this.subscription = subscription;
        return subscription;
    }

    /**
     * Static entry point that forwards a purchase query result into handlePurchases.
     */
    public static void queryPurchasesStep(PlusPlugin self, String subscription, PurchasesCallback done,
            BillingResult result, List<Purchase> purchases) {
        self.handlePurchases(subscription, done, result, purchases);
    }

    /**
     * Static entry point that forwards a connection outcome to release.
     */
    public static void releaseStep(PlusPlugin self, boolean ready) {
        self.release(ready);
    }

    /**
     * Static entry point that forwards a product lookup for buy, made for the subscription id, to
     * buyWhenReady.
     */
    public static void deliverResult(PlusPlugin self, String subscription, OfferInfo info,
            ProductDetails product) {
        self.buyWhenReady(subscription, product, info);
    }

    /**
     * Static entry point that forwards an acknowledgement answer for the token to
     * clearAcknowledging.
     */
    public static void deliverUpdate(PlusPlugin self, String token, BillingResult result) {
        self.clearAcknowledging(token, result);
    }

    /**
     * On code 0 the token stays reserved, so it is never acknowledged again. Any other code frees
     * it for a retry on the next purchase query.
     */
    private void clearAcknowledging(String token, BillingResult result) {
        if (result.getResponseCode() == 0) {
            return;
        }
        synchronized (lock) {
            acknowledging.remove(token);
        }
    }

    /**
     * Builds parameters for one product and offer and launches the flow on the current activity,
     * running on the UI thread through buyWhenReady. A code 0 return leaves the buy call open for
     * onPurchasesUpdated to settle. Any other code is mapped through PlusRules.buyResult and
     * settled here, followed by a refresh when that mapping gave a reply.
     */
    private void startBillingFlow(ProductDetails product, OfferInfo info, String subscription) {
        BillingFlowParams.ProductDetailsParams.Builder builder = new BillingFlowParams.ProductDetailsParams.Builder();
        builder.productDetails = product;
        if (product.getOneTimePurchaseOfferDetails() != null) {
            String offer = product.getOneTimePurchaseOfferDetails().getOfferToken();
            if (offer != null) {
                builder.offerToken = offer;
            }
        }
        // Whatever the product supplied above is always overwritten by this offer token, which
        // must be non-empty.
        String token = info.offerToken;
        if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException("offerToken can not be empty");
        }
        builder.offerToken = token;
        if (builder.productDetails == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        List<BillingFlowParams.ProductDetailsParams> single =
                Collections.singletonList(new BillingFlowParams.ProductDetailsParams(builder));
        List<BillingFlowParams.ProductDetailsParams> params = new ArrayList<>(single);
        boolean empty = params.isEmpty();
        if (empty) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        for (BillingFlowParams.ProductDetailsParams entry : params) {
            if (entry == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
        }
        BillingFlowParams flow = new BillingFlowParams();
        // True when the JSON of the first entry carries a non-empty packageName.
        flow.hasPackageName = !empty && !params.get(0).productDetails.json.optString("packageName").isEmpty();
        // no old purchase and no external transaction id are passed
        boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
        boolean noExternalId = TextUtils.isEmpty(null);
        if (hasOldPurchase && !noExternalId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        flow.subscriptionUpdateParams = new BillingFlowParams.SubscriptionUpdateParams();
        flow.extraParams = new ArrayList<>();
        flow.productDetailsParamsList = ImmutableList.copyOf(params);
        BillingResult result = billing.launchBillingFlow(getActivity(), flow);
        int code = result.getResponseCode();
        if (code == 0) {
            return;
        }
        // No purchases are passed, since none come back with a failed launch.
        String reply = PlusRules.buyResult(code, subscription, null);
        finishBuy(reply, "The payment did not go through (" + code + ")");
        if (reply != null) {
            refresh();
        }
    }

    /**
     * A missing product or offer, which includes a failed lookup, settles the buy call with a
     * rejection.
     */
    private void buyWhenReady(String subscription, ProductDetails product, OfferInfo info) {
        if (product == null || info == null) {
            finishBuy(null, "Hop On Plus is not available");
            return;
        }
        getActivity().runOnUiThread(() -> startBillingFlow(product, info, subscription));
    }

    /**
     * Passes on the first product whose id equals subscription, together with its first offer that
     * has no basePlanId but has a token, or a null offer when none qualifies. A nonzero code, a
     * null response or no matching product yields (null, null).
     */
    private static void findMatchingOffer(PluginResultListener done,
            String subscription, BillingResult result, QueryProductDetailsResult response) {
        if (result.getResponseCode() != 0 || response == null) {
            done.onResult(null, null);
            return;
        }
        for (ProductDetails product : response.getProductDetailsList()) {
            if (!subscription.equals(product.getProductId())) {
                continue;
            }
            List<OfferInfo> offers = offers(product);
            OfferInfo fallback = null;
            if (offers != null) {
                for (OfferInfo current : offers) {
                    if (current.basePlanId == null && current.offerToken != null) {
                        fallback = current;
                        break;
                    }
                }
            }
            done.onResult(product, fallback);
            return;
        }
        done.onResult(null, null);
    }

    /**
     * A successful query replaces lastOwned, while a failed one keeps the previous list, so status
     * falls back to the last known purchases rather than to an empty list. The caller gets a copy,
     * acknowledgement runs on that copy, and ok tells the caller whether the data is fresh.
     */
    private void handlePurchases(String subscription, PurchasesCallback done,
            BillingResult result, List<Purchase> purchases) {
        boolean ok = result.getResponseCode() == 0;
        List<OwnedPurchase> owned;
        synchronized (lock) {
            if (ok) {
                lastOwned = owned(purchases);
            }
            owned = lastOwned == null ? new ArrayList<>() : new ArrayList<>(lastOwned);
        }
        acknowledge(subscription, owned);
        done.onPurchases(owned, ok);
    }

    /**
     * available needs both an offer and a successful purchase query, and price is empty without an
     * offer. active and renews come from PlusRules.statusOf.
     */
    private static void readStatusResult(String subscription, DataCallback done, OfferInfo info,
            List<OwnedPurchase> owned, boolean loaded) {
        ToggleFlags status = PlusRules.statusOf(subscription, owned);
        done.onData(statusObject(info != null && loaded,
            info == null ? "" : info.price,
            status.active,
            status.renews));
    }

    private void readStatusWithPurchases(String subscription, DataCallback done,
            ProductDetails product, OfferInfo info) {
        queryPurchases(subscription, (owned, loaded) -> readStatusResult(subscription, done, info, owned, loaded));
    }

    private void replyStatus(PluginCall call, JSObject result) {
        answer(call, result);
    }

    /**
     * Compares the serialized status with the last one sent. A refresh that finds the same status
     * emits nothing, while a flip of active changes the text and fires changed.
     */
    private void notifyIfChanged(JSObject info) {
        String next = info.toString();
        synchronized (lock) {
            if (next.equals(lastSent)) {
                return;
            }
            lastSent = next;
        }
        notifyListeners("changed", info);
    }

    /**
     * Maps each offer entry to an OfferInfo. Phases with values A then B report B, and an offer
     * with no phases reports an empty price.
     */
    private static List<OfferInfo> offers(ProductDetails details) {
        List<OfferInfo> result = new ArrayList<>();
        if (details.getSubscriptionOfferDetails() != null) {
            for (ProductDetails.SubscriptionOfferDetails current : details.getSubscriptionOfferDetails()) {
                String price = "";
                // the last pricing phase decides the shown price
                for (ProductDetails.PricingPhase phase : current.getPricingPhases().getPricingPhaseList()) {
                    price = phase.getFormattedPrice();
                }
                result.add(new OfferInfo(current.getOfferId(), current.getOfferToken(), price));
            }
        }
        return result;
    }

    /**
     * A productIds array wins over a single productId, and with neither the product list stays
     * empty. purchaseState 4 marks pending and every other state marks purchased, including a
     * missing state read as 1, so the two flags are always opposite. A missing acknowledged flag
     * counts as true, so acknowledge skips that purchase.
     */
    private static OwnedPurchase owned(Purchase purchase) {
        JSONObject object;
        List<String> products = new ArrayList<>();
        object = purchase.json;
        if (object.has("productIds")) {
            JSONArray ids = object.optJSONArray("productIds");
            if (ids != null) {
                for (int index = 0; index < ids.length(); index++) {
                    products.add(ids.optString(index));
                }
            }
        } else if (object.has("productId")) {
            products.add(object.optString("productId"));
        }
        boolean purchased = object.optInt("purchaseState", 1) != 4;
        boolean pending = object.optInt("purchaseState", 1) == 4;
        boolean acknowledged = object.optBoolean("acknowledged", true);
        boolean renews = object.optBoolean("autoRenewing");
        String token = object.optString("token", object.optString("purchaseToken"));
        return new OwnedPurchase(products, purchased, pending, acknowledged, renews, token);
    }

    /**
     * Builds a one-product request for the id and routes the response to findMatchingOffer; a null
     * id throws before any request is made.
     */
    private void queryDetails(String subscription, PluginResultListener done) {
        QueryProductDetailsParams builder = new QueryProductDetailsParams();
        QueryProductDetailsParams.Product.Builder product = new QueryProductDetailsParams.Product.Builder();
        product.productId = subscription;
        if (subscription == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        List<QueryProductDetailsParams.Product> products =
                Collections.singletonList(new QueryProductDetailsParams.Product(product));
        if (products == null || products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        Set<String> types = new HashSet<>();
        // every product is queried as a subscription
        for (QueryProductDetailsParams.Product entry : products) {
            types.add("subs");
        }
        if (types.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        builder.productList = ImmutableList.copyOf(products);
        if (builder.productList == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        QueryProductDetailsParams params = new QueryProductDetailsParams();
        params.productList = builder.productList;
        billing.queryProductDetailsAsync(params, (result, response) -> findMatchingOffer(done, subscription, result, response));
    }

    private void queryPurchases(String subscription, PurchasesCallback done) {
        PurchasesQueryListener listener = new PurchasesQueryListener(this, subscription, done);
        BillingClientImpl client = (BillingClientImpl) billing;
        // report an empty list when the query could not be started
        if (BillingClientImpl.submitWithTimeout(new QueryPurchasesTask(client, listener), 30000L,
                new QueryPurchasesTimeout(client, listener), client.handler(), client.executor()) == null) {
            BillingResult result = client.disconnectedResult();
            client.logEvent(25, 9, result);
            listener.onQueryPurchasesResponse(result, ImmutableList.EMPTY);
        }
    }

    /**
     * If connecting fails, the status is computed from lastOwned with available false and no
     * price. Otherwise it chains the details lookup, the purchase query and readStatusResult.
     */
    private void readStatus(String subscription, DataCallback done) {
        connect(ready -> {
            if (!ready) {
                ToggleFlags status;
                synchronized (lock) {
                    status = PlusRules.statusOf(subscription, lastOwned);
                }
                done.onData(statusObject(false, "", status.active, status.renews));
                return;
            }
            queryDetails(subscription, (product, info) -> readStatusWithPurchases(subscription, done, product, info));
        });
    }

    /**
     * Re-reads status for the current id and emits it only if it changed; it does nothing before
     * any call has set an id.
     */
    private void refresh() {
        String subscription = this.subscription;
        if (subscription == null) {
            return;
        }
        readStatus(subscription, status -> notifyIfChanged(status));
    }

    /**
     * Copies and clears the waiters under the lock and calls them outside it. A callback that
     * calls connect again therefore queues for a fresh attempt instead of being dropped.
     */
    private void release(boolean ready) {
        List<ReadyCallback> callbacks;
        synchronized (lock) {
            connecting = false;
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (ReadyCallback current : callbacks) {
            current.onReady(ready);
        }
    }

    /**
     * until is always 0.
     */
    private static JSObject statusObject(boolean available, String price, boolean active, boolean renews) {
        JSObject status = new JSObject();
        status.put("available", available);
        status.put("price", price == null ? "" : price);
        status.put("active", active);
        status.put("until", 0);
        status.put("renews", renews);
        return status;
    }

    /**
     * Rejects while another buy is open. The call is stored before connecting, so connection
     * failure, missing offers and flow results all settle it through finishBuy.
     */
    @PluginMethod
    public void buy(PluginCall call) {
        String subscription = id(call);
        if (subscription == null) {
            return;
        }
        synchronized (lock) {
            if (buying != null) {
                call.reject("A payment is already open", null, (Exception) null);
                return;
            }
            buying = call;
        }
        connect(ready -> {
            if (!ready) {
                finishBuy(null, "Google Play billing is not available");
                return;
            }
            queryDetails(subscription, new PlusPluginCallback(this, subscription));
        });
    }

    @Override
    public void handleOnDestroy() {
        if (billing != null) {
            billing.endConnection();
        }
    }

    @Override
    public void handleOnResume() {
        if (billing == null || subscription == null) {
            return;
        }
        refresh();
    }

    @Override
    public void load() {
        Context context = getContext();
        BillingClient.Builder builder = new BillingClient.Builder(context);
        builder.listener = this;
        builder.pendingPurchasesParams = new PendingPurchasesParams();
        builder.pendingPurchasesEnabled = true;
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (builder.listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (builder.pendingPurchasesParams == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        BillingClientImpl client;
        if (builder.listener != null) {
            PendingPurchasesParams pending = builder.pendingPurchasesParams;
            PlusPlugin listener = builder.listener;
            client = builder.billingTestingEnabled()
                    ? new BillingClientTestingImpl(pending, context, listener, builder)
                    : new BillingClientImpl(pending, context, listener, builder);
        } else {
            PendingPurchasesParams pending = builder.pendingPurchasesParams;
            client = builder.billingTestingEnabled()
                    ? new BillingClientTestingImpl(pending, context, builder)
                    : new BillingClientImpl(pending, context, builder);
        }
        billing = client;
    }

    @PluginMethod
    public void manage(PluginCall call) {
        String subscription = id(call);
        if (subscription == null) {
            return;
        }
        String pkg = getContext().getPackageName();
        Uri uri = Uri.parse(
            "https://play.google.com/store/account/subscriptions?sku="
                + Uri.encode(subscription)
                + "&package="
                + Uri.encode(pkg));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            getActivity().startActivity(intent);
            call.resolve();
        } catch (ActivityNotFoundException e) {
            call.reject("Google Play could not be opened", null, (Exception) null);
        }
    }

    /**
     * Ignored until an id is known. A code 0 update with no purchase of the current product is
     * dropped, but any nonzero code continues even without a match, so an open buy call is still
     * settled. Matching purchases are acknowledged first, the open buy call is settled from
     * PlusRules.buyResult, and status refreshes only for codes 0 and 7.
     */
    public void onPurchasesUpdated(BillingResult result, List<Purchase> updates) {
        String subscription = this.subscription;
        if (subscription == null) {
            return;
        }
        int code = result.getResponseCode();
        List<OwnedPurchase> owned = owned(updates);
        boolean matched = false;
        for (OwnedPurchase current : owned) {
            if (matched || current.containsProduct(subscription)) {
                matched = true;
            }
        }
        if (code == 0 && !matched) {
            return;
        }
        if (matched) {
            acknowledge(subscription, owned);
        }
        boolean pending;
        synchronized (lock) {
            pending = buying != null;
        }
        if (pending) {
            String reply = PlusRules.buyResult(code, subscription, owned);
            finishBuy(reply, "The payment did not go through (" + code + ")");
        }
        if (code != 0 && code != 7) {
            return;
        }
        refresh();
    }

    @PluginMethod
    public void restore(PluginCall call) {
        status(call);
    }

    @PluginMethod
    public void status(PluginCall call) {
        String subscription = id(call);
        if (subscription == null) {
            return;
        }
        // The reply goes through answer, so an identical changed event afterwards is suppressed.
        readStatus(subscription, result -> replyStatus(call, result));
    }

    /**
     * A null list yields an empty list, so callers never receive null.
     */
    private static List<OwnedPurchase> owned(List<Purchase> purchases) {
        List<OwnedPurchase> owned = new ArrayList<>();
        if (purchases == null) {
            return owned;
        }
        for (Purchase current : purchases) {
            owned.add(owned(current));
        }
        return owned;
    }
}
