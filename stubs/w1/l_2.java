/*
 * Stand-in for Google Play Billing's ProductDetails, read from the product's JSON (b): c is the
 * product id, h the subscription offers, a() the one-time offer (null for a subscription).
 */
package w1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class l_2 {
    public final JSONObject b;
    public final String c;
    public final List<k_2> h = new ArrayList<>();

    public l_2(JSONObject json) {
        b = json;
        c = json.optString("productId");
        JSONArray offers = json.optJSONArray("subscriptionOfferDetails");
        for (int index = 0; offers != null && index < offers.length(); index++) {
            h.add(new k_2(offers.optJSONObject(index)));
        }
    }

    public OneTimeOffer a() {
        JSONObject offer = b.optJSONObject("oneTimePurchaseOfferDetails");
        return offer == null ? null : new OneTimeOffer(offer.optString("offerToken"));
    }

    /** Stand-in for ProductDetails.OneTimePurchaseOfferDetails: a is its offer token. */
    public static final class OneTimeOffer {
        public final String a;

        OneTimeOffer(String token) {
            a = token;
        }
    }
}
