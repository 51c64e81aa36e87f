/*
 * Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener.
 */
package w1;

public interface AcknowledgeListener {
    void notifyResult(h_2 result);
}
