/*
 * Exposes a purchase's data, pending and acknowledged flags and state code, and is comparable.
 */
package app.core;

import com.google.android.gms.internal.play_billing.zzfv;

public abstract interface PurchaseRecord extends Comparable {

    zzfv getPurchaseData();

    boolean isPending();

    boolean isAcknowledged();

    int getState();
}
