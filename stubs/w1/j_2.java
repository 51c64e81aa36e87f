/*
 * Stand-in for Google Play Billing's ProductDetails.PricingPhase: a is the formatted price.
 */
package w1;

public class j_2 {
    public final String a;

    j_2(String price) {
        a = price;
    }
}
