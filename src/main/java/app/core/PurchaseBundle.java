package app.core;

import java.util.List;

/**
 * Pairs a billing library value with a list of items.
 */
public final class PurchaseBundle {

    /**
     * The list reference is kept as given, so later changes made by the caller show through.
     */
    public final List items;
    public final com.android.billingclient.api.a_2 details;

    public PurchaseBundle(com.android.billingclient.api.a_2 details, List list) {
        this.items = list;
        this.details = details;
    }

    public final com.android.billingclient.api.a_2 getDetails() {
        return this.details;
    }

    public final List getItems() {
        return this.items;
    }
}
