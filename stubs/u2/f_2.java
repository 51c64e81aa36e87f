/*
 * Stand-in for Google Play Billing's BillingFlowParams.SubscriptionUpdateParams (none here).
 */
package u2;

public class f_2 {
}
