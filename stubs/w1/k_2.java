/*
 * Stand-in for Google Play Billing's ProductDetails.SubscriptionOfferDetails: a is the offer id
 * (null for the base plan's own offer), b the offer token, c the pricing phases.
 */
package w1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class k_2 {
    public final String a;
    public final String b;
    public final Phases c = new Phases();

    k_2(JSONObject json) {
        a = json.optString("offerId", null);
        b = json.optString("offerToken");
        JSONArray phases = json.optJSONArray("pricingPhases");
        for (int index = 0; phases != null && index < phases.length(); index++) {
            c.a.add(new j_2(phases.optJSONObject(index).optString("formattedPrice")));
        }
    }

    /** Stand-in for ProductDetails.PricingPhases: a lists the phases in order. */
    public static final class Phases {
        public final List<j_2> a = new ArrayList<>();
    }
}
