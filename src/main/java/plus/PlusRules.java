/*
 * The subscription's rules: whether the owned purchases make it active, and what a purchase
 * flow's response code means for the open buy call.
 */
package plus;

import app.health.ride.ToggleFlags;

import java.util.List;

import ride.OwnedPurchase;

public final class PlusRules {
    private PlusRules() {
    }

    /** Active and renewing from the first paid purchase of the id. */
    public static ToggleFlags statusOf(String id, List<OwnedPurchase> owned) {
        OwnedPurchase paid = find(id, owned, true);
        return new ToggleFlags(paid != null, paid != null && paid.renews);
    }

    /**
     * Code 0: "purchased" when a purchase of the id is paid, "pending" when one only waits for
     * payment, else null. Code 7 (already owned): "owned". Any other code: null, which rejects.
     */
    public static String buyResult(int code, String id, List<OwnedPurchase> owned) {
        if (code == 7) {
            return "owned";
        }
        if (code != 0) {
            return null;
        }
        if (find(id, owned, true) != null) {
            return "purchased";
        }
        return find(id, owned, false) != null ? "pending" : null;
    }

    private static OwnedPurchase find(String id, List<OwnedPurchase> owned, boolean paid) {
        if (owned != null) {
            for (OwnedPurchase purchase : owned) {
                boolean state = paid ? purchase.purchased && !purchase.pending : purchase.pending;
                if (purchase.containsProduct(id) && state) {
                    return purchase;
                }
            }
        }
        return null;
    }
}
