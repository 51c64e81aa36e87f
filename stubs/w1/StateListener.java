/*
 * Stand-in for Google Play Billing's BillingClientStateListener (only the setup answer).
 */
package w1;

public interface StateListener {
    void onSetupFinished(h_2 result);
}
