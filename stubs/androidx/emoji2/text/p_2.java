/*
 * Stand-in for Google Play Billing's small params builders (AcknowledgePurchaseParams, tag 2, and
 * QueryProductDetailsParams.Product, tag 3) sharing one class: d is the token or product id.
 */
package androidx.emoji2.text;

public class p_2 {
    public String d;

    public p_2(int tag) {
    }
}
