/*
 * One-method hook that receives owned purchases; fresh is false when they are the last known list.
 */
package ride;

import java.util.List;

public interface PurchasesCallback {
    void onPurchases(List<OwnedPurchase> owned, boolean fresh);
}
