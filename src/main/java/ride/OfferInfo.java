/*
 * One subscription offer: its offer id (null for the base plan's own offer), the token a
 * purchase flow needs, and the price shown for it.
 */
package ride;

public final class OfferInfo {
    public final String basePlanId;
    public final String offerToken;
    public final String price;

    public OfferInfo(String basePlanId, String offerToken, String price) {
        this.basePlanId = basePlanId;
        this.offerToken = offerToken;
        this.price = price;
    }
}
