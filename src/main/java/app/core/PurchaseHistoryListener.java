/*
 * Callback that receives a billing result and a raw list of purchase history records.
 */
package app.core;

import java.util.List;

public interface PurchaseHistoryListener
{
    void onPurchaseHistoryResponse(com.android.billingclient.api.a_2 billingResult, List purchaseHistoryRecordsList);
}
