/*
 * Stand-in for Google Play Billing's ProductDetails, read from the product's JSON: the product id,
 * the subscription offers and the one-time offer (null for a subscription).
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductDetails {
    public final JSONObject json;
    private final String productId;
    /**
     * A product without subscription offers gets an empty list here, whereas the library returns
     * null from getSubscriptionOfferDetails for a non-subscription product.
     */
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails = new ArrayList<>();

    public ProductDetails(JSONObject json) {
        this.json = json;
        productId = json.optString("productId");
        JSONArray offers = json.optJSONArray("subscriptionOfferDetails");
        for (int index = 0; offers != null && index < offers.length(); index++) {
            subscriptionOfferDetails.add(new SubscriptionOfferDetails(offers.optJSONObject(index)));
        }
    }

    public String getProductId() {
        return productId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        JSONObject offer = json.optJSONObject("oneTimePurchaseOfferDetails");
        return offer == null ? null : new OneTimePurchaseOfferDetails(offer.optString("offerToken"));
    }

    /**
     * Holds only the offer token, whereas the library's one-time offer also gives its price and
     * currency.
     */
    public static final class OneTimePurchaseOfferDetails {
        private final String offerToken;

        OneTimePurchaseOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }

    /** A subscription offer: its id (null for the base plan's own offer), token and phases. */
    public static final class SubscriptionOfferDetails {
        private final String offerId;
        private final String offerToken;
        private final PricingPhases pricingPhases = new PricingPhases();

        SubscriptionOfferDetails(JSONObject json) {
            offerId = json.optString("offerId", null);
            offerToken = json.optString("offerToken");
            JSONArray phases = json.optJSONArray("pricingPhases");
            for (int index = 0; phases != null && index < phases.length(); index++) {
                pricingPhases.pricingPhaseList.add(
                        new PricingPhase(phases.optJSONObject(index).optString("formattedPrice")));
            }
        }

        public String getOfferId() {
            return offerId;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    /** The pricing phases of an offer, in order. */
    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList = new ArrayList<>();

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    /**
     * Keeps only the formatted price, whereas the library's phase also gives billing period, cycle
     * count and price micros.
     */
    public static final class PricingPhase {
        private final String formattedPrice;

        PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
