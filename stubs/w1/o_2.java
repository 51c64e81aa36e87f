/*
 * Stand-in for Google Play Billing's QueryProductDetailsResult: a lists the products found.
 */
package w1;

import java.util.List;

public class o_2 {
    public final List<l_2> a;

    o_2(List<l_2> products) {
        a = products;
    }
}
