/*
 * Stand-in for Google Play Billing's precondition helper: b(value) refuses null.
 */
package u2;

public final class o_2 {
    public static void b(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
