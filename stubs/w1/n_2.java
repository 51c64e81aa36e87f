/*
 * Stand-in for Google Play Billing's QueryProductDetailsParams.Product: a is the product id.
 */
package w1;

import androidx.emoji2.text.p_2;

public class n_2 {
    public final String a;

    public n_2(p_2 builder) {
        a = builder.d;
    }
}
