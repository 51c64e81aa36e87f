/*
 * Stand-in for Google Play Billing's BillingResult: a is the response code (0 OK, 1 user canceled,
 * 4 item unavailable, 7 already owned, 8 not owned, -1 disconnected, -3 timeout).
 */
package w1;

public class h_2 {
    public final int a;

    public h_2(int code) {
        this.a = code;
    }
}
