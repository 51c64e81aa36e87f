/*
 * Stand-in for a Google Play Billing response type; TaggedHolder only stores it.
 */
package r2;

public class a_2 {
}
