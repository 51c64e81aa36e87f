/*
 * Stand-in for Google Play Billing's BillingFlowParams: c lists the products to buy; a, b and d
 * are the package-name flag, the subscription update and the extra params, which nothing reads.
 */
package w1;

import java.util.List;

public class f_2 {
    public boolean a;
    public u2.f_2 b;
    public List<e_2> c;
    public List<Object> d;
}
