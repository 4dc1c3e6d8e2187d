/*
 * Callback receiving an a_2 billing result and an untyped List.
 */
package app.core;

import java.util.List;

public interface PurchaseUpdateListener {
    void onPurchasesUpdated(com.android.billingclient.api.a_2 billingResult, List list);
}
