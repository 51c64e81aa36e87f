/*
 * Stand-in for Google Play Billing's BillingFlowParams.ProductDetailsParams.Builder: d is the
 * product, e the offer token. The constructor's arguments pick this use of a shared class.
 */
package a0;

import w1.l_2;

public class b_2 {
    public l_2 d;
    public String e;

    public b_2(int tag, boolean flag) {
    }
}
