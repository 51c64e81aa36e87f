/*
 * Stand-in for Google Play Billing's BillingClient implementation. It serves the catalog and the
 * purchases of the Account, records acknowledgements there and answers every purchase flow
 * unpaid. Answers come on the main looper, as Play's do; purchase queries run on the client's
 * executor first (submitWithTimeout).
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velvivik.hopon.PlusPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClientImpl implements BillingClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "billing");
        thread.setDaemon(true);
        return thread;
    });
    private final PlusPlugin listener;
    /** Set by a successful startConnection, cleared by endConnection. */
    public volatile boolean connected;

    public BillingClientImpl(PendingPurchasesParams pending, Context context, PlusPlugin listener,
            BillingClient.Builder builder) {
        this.listener = listener;
    }

    public BillingClientImpl(PendingPurchasesParams pending, Context context, BillingClient.Builder builder) {
        this(pending, context, null, builder);
    }

    /** Marks the account's purchase with the token acknowledged (0); an unknown token answers 8. */
    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener done) {
        int code = connected ? 8 : -1;
        for (Purchase purchase : Account.purchases) {
            if (code != -1 && purchase.json.optString("purchaseToken").equals(params.purchaseToken)) {
                try {
                    purchase.json.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                code = 0;
            }
        }
        BillingResult result = new BillingResult(code);
        handler.post(() -> done.onAcknowledgePurchaseResponse(result));
    }

    /** Ends the connection; the client cannot connect or query again. */
    @Override
    public void endConnection() {
        connected = false;
        executor.shutdown();
    }

    /** The flow comes back unpaid, as when the buyer backs out: code 1 reaches the listener. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return new BillingResult(-1);
        }
        if (Account.product(params.productDetailsParamsList.get(0).productDetails.getProductId()) == null) {
            return new BillingResult(4);
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onPurchasesUpdated(new BillingResult(1), null);
            }
        });
        return new BillingResult(0);
    }

    /** Answers the catalog's entries for the ids asked for; unknown ids are left out. */
    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener done) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            JSONObject json = Account.product(product.productId);
            if (json != null) {
                found.add(new ProductDetails(json));
            }
        }
        boolean ready = connected;
        handler.post(() -> done.onProductDetailsResponse(new BillingResult(ready ? 0 : -1),
                ready ? new QueryProductDetailsResult(found) : null));
    }

    @Override
    public void startConnection(BillingClientStateListener done) {
        int code = executor.isShutdown() ? -1 : 0;
        handler.post(() -> {
            connected = code == 0;
            done.onBillingSetupFinished(new BillingResult(code));
        });
    }

    public boolean isReady() {
        return connected;
    }

    public Handler handler() {
        return handler;
    }

    public ExecutorService executor() {
        return executor;
    }

    /** The answer for a call that could not be started: disconnected. */
    public BillingResult disconnectedResult() {
        return new BillingResult(-1);
    }

    /** Logs a billing event. */
    public void logEvent(int event, int operation, BillingResult result) {
        Log.d("BillingClient", "event " + event + " of " + operation + ": " + result.getResponseCode());
    }

    /** Runs the runnable once connected, connecting first if needed; a failed try is logged. */
    public void reconnectIfNeeded(Runnable runnable, int reason) {
        if (connected) {
            runnable.run();
            return;
        }
        startConnection(result -> {
            if (result.getResponseCode() == 0) {
                runnable.run();
            } else {
                logEvent(reason, 6, result);
            }
        });
    }

    /**
     * Runs the task on the executor, and onTimeout on the handler if the task has not finished
     * after timeout ms; null when the executor refuses the task.
     */
    public static Future<?> submitWithTimeout(Callable<?> task, long timeout, Runnable onTimeout, Handler handler,
            ExecutorService executor) {
        Future<?> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            return null;
        }
        handler.postDelayed(() -> {
            if (future.cancel(true)) {
                onTimeout.run();
            }
        }, timeout);
        return future;
    }
}
