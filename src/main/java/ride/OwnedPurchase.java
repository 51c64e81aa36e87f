/*
 * One purchase the account owns, as PlusPlugin reads it from the billing client: the products it
 * covers, its state flags and its token.
 */
package ride;

import java.util.List;

public final class OwnedPurchase {
    public final List<String> products;
    public final boolean purchased;
    public final boolean pending;
    public final boolean acknowledged;
    public final boolean renews;
    public final String token;

    public OwnedPurchase(List<String> products, boolean purchased, boolean pending,
            boolean acknowledged, boolean renews, String token) {
        this.products = products;
        this.purchased = purchased;
        this.pending = pending;
        this.acknowledged = acknowledged;
        this.renews = renews;
        this.token = token;
    }

    public boolean containsProduct(String id) {
        return products.contains(id);
    }
}
