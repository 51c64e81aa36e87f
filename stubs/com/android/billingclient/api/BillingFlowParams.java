/*
 * Stand-in for Google Play Billing's BillingFlowParams: the products to buy; the package-name
 * flag, the subscription update and the extra params are kept, and nothing reads them.
 */
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    public boolean hasPackageName;
    public SubscriptionUpdateParams subscriptionUpdateParams;
    public List<ProductDetailsParams> productDetailsParamsList;
    public List<Object> extraParams;

    /** One product to buy, with the token of the offer chosen. */
    public static class ProductDetailsParams {
        public final ProductDetails productDetails;
        public final String offerToken;

        public ProductDetailsParams(Builder builder) {
            productDetails = builder.productDetails;
            offerToken = builder.offerToken;
        }

        public static class Builder {
            public ProductDetails productDetails;
            public String offerToken;
        }
    }

    /** A change of an existing subscription (none here). */
    public static class SubscriptionUpdateParams {
    }
}
