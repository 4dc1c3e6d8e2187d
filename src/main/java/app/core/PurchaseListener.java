/*
 * Single-method hook that receives a purchase update result with a raw list.
 */
package app.core;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesUpdated(com.android.billingclient.api.a_2 purchaseResult, List list);
}
