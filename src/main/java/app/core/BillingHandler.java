/*
 * Billing client whose base is built from r.B(), also serving as a billing listener.
 */
package app.core;

import com.google.android.gms.internal.play_billing.r;

public final class BillingHandler extends BillingClientBase implements BillingListener {

    public BillingHandler(BillingProvider provider) {
        super(r.B());
    }

}
