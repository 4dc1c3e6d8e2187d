/*
 * Holds a billing result together with its purchase list in two public final fields, and the
 * getters return those same references.
 */
package app.core;

import com.android.billingclient.api.a_2;

import java.util.List;

public final class PurchaseBatch {
    public final a_2 billingResult;
    public final List purchases;

    public PurchaseBatch(a_2 billingResult, List purchases) {
        this.billingResult = billingResult;
        this.purchases = purchases;
    }

    public final a_2 getBillingResult() {
        return this.billingResult;
    }

    public final List getPurchases() {
        return this.purchases;
    }
}
