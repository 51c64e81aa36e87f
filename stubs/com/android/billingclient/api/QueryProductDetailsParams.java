/*
 * Stand-in for Google Play Billing's QueryProductDetailsParams: the products asked for.
 */
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
    public List<Product> productList;

    public static class Product {
        public final String productId;

        public Product(Builder builder) {
            productId = builder.productId;
        }

        public static class Builder {
            public String productId;
        }
    }
}
