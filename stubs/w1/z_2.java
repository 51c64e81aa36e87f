/*
 * Stand-in for Google Play Billing's table of billing results: r answers a failed billing
 * override request with ERROR (6).
 */
package w1;

public final class z_2 {
    public static final h_2 r = new h_2(6);
}
