/*
 * Stand-in for Google Play Billing's BillingFlowParams.ProductDetailsParams: a is the product,
 * b the offer token.
 */
package w1;

public class e_2 {
    public final l_2 a;
    public final String b;

    public e_2(a0.b_2 builder) {
        a = builder.d;
        b = builder.e;
    }
}
