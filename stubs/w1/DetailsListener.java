/*
 * Stand-in for Google Play Billing's ProductDetailsResponseListener.
 */
package w1;

public interface DetailsListener {
    void onDetails(h_2 result, o_2 response);
}
