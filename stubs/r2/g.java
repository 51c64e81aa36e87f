/*
 * Stand-in for Google Play Billing's PendingPurchasesParams (pending one-time purchases enabled).
 */
package r2;

public class g {
}
