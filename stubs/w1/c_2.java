/*
 * Stand-in for Google Play Billing's BillingClient implementation. It serves the catalog and the
 * purchases of the Account, records acknowledgements there and answers every purchase flow
 * unpaid. Answers come on the main looper, as Play's do; purchase queries run on the client's
 * executor first (g).
 */
package w1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.emoji2.text.p_2;

import com.android.billingclient.api.Purchase;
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

public class c_2 implements b_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "billing");
        thread.setDaemon(true);
        return thread;
    });
    private final PlusPlugin listener;
    /** Connected: set by a successful e, cleared by b. */
    public volatile boolean y;

    public c_2(r2.g pending, Context context, PlusPlugin listener, a_2 builder) {
        this.listener = listener;
    }

    public c_2(r2.g pending, Context context, a_2 builder) {
        this(pending, context, null, builder);
    }

    /** Marks the account's purchase with the token acknowledged (0); an unknown token answers 8. */
    @Override
    public void a(p_2 params, AcknowledgeListener done) {
        int code = y ? 8 : -1;
        for (Purchase purchase : Account.purchases) {
            if (code != -1 && purchase.c.optString("purchaseToken").equals(params.d)) {
                try {
                    purchase.c.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                code = 0;
            }
        }
        h_2 result = new h_2(code);
        handler.post(() -> done.notifyResult(result));
    }

    /** Ends the connection; the client cannot connect or query again. */
    @Override
    public void b() {
        y = false;
        executor.shutdown();
    }

    /** The flow comes back unpaid, as when the buyer backs out: code 1 reaches the listener. */
    @Override
    public h_2 c(Activity activity, f_2 params) {
        if (!y) {
            return new h_2(-1);
        }
        if (Account.product(params.c.get(0).a.c) == null) {
            return new h_2(4);
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onPurchasesUpdated(new h_2(1), null);
            }
        });
        return new h_2(0);
    }

    /** Answers the catalog's entries for the ids asked for; unknown ids are left out. */
    @Override
    public void d(m_2 params, DetailsListener done) {
        List<l_2> found = new ArrayList<>();
        for (n_2 product : params.a) {
            JSONObject json = Account.product(product.a);
            if (json != null) {
                found.add(new l_2(json));
            }
        }
        boolean ready = y;
        handler.post(() -> done.onDetails(new h_2(ready ? 0 : -1), ready ? new o_2(found) : null));
    }

    @Override
    public void e(StateListener done) {
        int code = executor.isShutdown() ? -1 : 0;
        handler.post(() -> {
            y = code == 0;
            done.onSetupFinished(new h_2(code));
        });
    }

    public boolean p() {
        return y;
    }

    public Handler r() {
        return handler;
    }

    public ExecutorService f() {
        return executor;
    }

    /** The answer for a call that could not be started: disconnected. */
    public h_2 u() {
        return new h_2(-1);
    }

    /** Logs a billing event. */
    public void z(int event, int operation, h_2 result) {
        Log.d("BillingClient", "event " + event + " of " + operation + ": " + result.a);
    }

    /** Runs the runnable once connected, connecting first if needed; a failed try is logged. */
    public void m(Runnable runnable, int reason) {
        if (y) {
            runnable.run();
            return;
        }
        e(result -> {
            if (result.a == 0) {
                runnable.run();
            } else {
                z(reason, 6, result);
            }
        });
    }

    /**
     * Runs the task on the executor, and onTimeout on the handler if the task has not finished
     * after timeout ms; null when the executor refuses the task.
     */
    public static Future<?> g(Callable<?> task, long timeout, Runnable onTimeout, Handler handler,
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
