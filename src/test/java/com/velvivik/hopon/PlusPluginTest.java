/*
 * Exercises the Plus plugin's subscription calls through MainActivity against the billing Account,
 * whose static purchases list the tests fill. Purchase queries answer on a billing thread, so
 * settle and until poll the main looper until a call has a result or an error. changed picks out
 * the Plus.changed events the activity recorded. The last test drives PlusRules directly with
 * OwnedPurchase values, with no activity.
 */
package com.velvivik.hopon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.Account;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import plus.PlusRules;
import ride.OwnedPurchase;

@RunWith(RobolectricTestRunner.class)
public class PlusPluginTest {
    private static final String ID = "{\"id\":\"hopon_plus\"}";

    /**
     * Account.purchases is static and outlives each test, so a purchase added in one test would
     * otherwise make Plus active in the next.
     */
    @After
    public void clearAccount() {
        Account.purchases.clear();
    }

    /** Runs the main looper until done holds; purchase queries answer from the billing thread. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // This runs at most 1000 rounds of idling plus a 10 ms sleep, about ten seconds. The sleep
        // gives the billing thread time to post, and the final assert fails the test instead of
        // letting a timeout pass.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static PluginCall settle(MainActivity activity, String method, String json)
            throws InterruptedException {
        PluginCall call = activity.call(method, json);
        // A call is finished once either field is set. Waiting on result alone would run into the
        // timeout on error paths.
        until(() -> call.result != null || call.error != null);
        return call;
    }

    private static List<JSObject> changed(MainActivity activity) {
        return activity.messages.stream()
                .filter(message -> "Plus.changed".equals(message.optString("event"))).toList();
    }

    @Test
    public void statusAndRestoreReadCatalogAndPurchases() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String expected = "{\"available\":true,\"price\":\"$4.99\",\"active\":false,"
                + "\"until\":0,\"renews\":false}";
        // With no purchases, status and restore give the same JSON: the product is listed at $4.99
        // but is not active.
        assertEquals(expected, settle(activity, "Plus.status", ID).result.toString());
        assertEquals(expected, settle(activity, "Plus.restore", ID).result.toString());
        assertFalse(settle(activity, "Plus.status", "{\"id\":\"gold\"}").result.getBoolean("available"));
        // A missing id is rejected before any query, so the error is read without settling.
        assertEquals("No product id", activity.call("Plus.status", "{}").error);
    }

    @Test
    public void buyOpensOneFlowThatComesBackUnpaid() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PluginCall buy = activity.call("Plus.buy", ID);
        // A second buy while the first flow is still open is refused at once.
        assertEquals("A payment is already open", activity.call("Plus.buy", ID).error);
        until(() -> buy.error != null);
        // The flow comes back unpaid, and the error carries the billing response code in
        // parentheses.
        assertEquals("The payment did not go through (1)", buy.error);
        assertEquals("Hop On Plus is not available",
                settle(activity, "Plus.buy", "{\"id\":\"gold\"}").error);
    }

    @Test
    public void manageOpensTheStoresSubscriptionPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // manage answers at once and starts a view intent for the store's subscription page, built
        // from the product id and the app's package.
        assertTrue(activity.call("Plus.manage", ID).result != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions?sku=hopon_plus"
                + "&package=com.velvivik.hopon", intent.getDataString());
        // Now nothing resolves that URL, so starting it throws and the plugin reports an error
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals("Google Play could not be opened", activity.call("Plus.manage", ID).error);
    }

    @Test
    public void paidUpdateIsAcknowledgedOnceAndChangesStatusOnce() throws Exception {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        PlusPlugin plugin = (PlusPlugin) activity.getPlugin("Plus");
        settle(activity, "Plus.status", ID);
        // Only a test makes a purchase paid: it adds one to the account, as Play would after paying.
        Purchase paid = new Purchase("{\"productId\":\"hopon_plus\",\"purchaseState\":1,"
                + "\"purchaseToken\":\"t1\",\"acknowledged\":false,\"autoRenewing\":true}");
        Account.purchases.add(paid);
        // The update goes straight to onPurchasesUpdated with response 0, as billing would deliver
        // it after a payment.
        plugin.onPurchasesUpdated(new BillingResult(0), List.of(paid));
        until(() -> changed(activity).size() == 1);
        assertEquals("{\"available\":true,\"price\":\"$4.99\",\"active\":true,\"until\":0,"
                + "\"renews\":true}", changed(activity).get(0).getJSONObject("data").toString());
        // The plugin acknowledged the token, and that set the flag in the purchase's JSON.
        assertTrue(paid.json.getBoolean("acknowledged"));
        // The same status again, on resume, sends nothing; a status call then fences the refresh.
        paid.json.put("acknowledged", false);
        controller.pause().resume();
        assertTrue(settle(activity, "Plus.status", ID).result.getBoolean("active"));
        assertEquals(1, changed(activity).size());
        // The token was acknowledged once and is not sent again.
        assertFalse(paid.json.getBoolean("acknowledged"));
    }

    @Test
    public void rulesMapCodesAndPurchases() {
        // The rows below fix the rules by outcome. Only purchases listing the asked product count,
        // so other (gold) never makes plus purchased or active. Code 0 gives purchased with a
        // matching paid purchase, pending with only a pending one, and null otherwise or for a
        // null list. Code 7 gives owned without a list, and code 1 gives null even with a paid
        // purchase.
        OwnedPurchase paid = new OwnedPurchase(List.of("plus"), true, false, true, false, "a");
        OwnedPurchase pending = new OwnedPurchase(List.of("plus"), false, true, false, true, "b");
        OwnedPurchase other = new OwnedPurchase(List.of("gold"), true, false, true, true, "c");
        assertEquals("purchased", PlusRules.buyResult(0, "plus", List.of(pending, paid)));
        assertEquals("pending", PlusRules.buyResult(0, "plus", List.of(pending, other)));
        assertNull(PlusRules.buyResult(0, "plus", List.of(other)));
        assertNull(PlusRules.buyResult(0, "plus", null));
        assertEquals("owned", PlusRules.buyResult(7, "plus", null));
        assertNull(PlusRules.buyResult(1, "plus", List.of(paid)));
        assertFalse(PlusRules.statusOf("plus", null).active);
        assertFalse(PlusRules.statusOf("plus", List.of(pending, other)).active);
        assertTrue(PlusRules.statusOf("plus", List.of(pending, paid)).active);
        assertFalse(PlusRules.statusOf("plus", List.of(paid)).renews);
        assertTrue(PlusRules.statusOf("gold", List.of(paid, other)).renews);
    }
}
