/*
 * Fluent builder whose setters each call ensureMutable, then write the value into the wrapped
 * instance through a static method of n, returning this for chaining.
 */
package app.core;

import com.google.android.gms.internal.play_billing.n;

public final class PurchaseBuilder extends BillingClientBase implements BillingListener {

    public PurchaseBuilder(BuilderToken token) {
        // The base class wraps the instance returned by n.G(); the token argument is not read.
        super(n.G());
    }

    public final PurchaseBuilder setPackageName(String value) {
        ensureMutable();
        n.D((n)this.instance, value);
        return this;
    }

    public final PurchaseBuilder setProductId(String value) {
        ensureMutable();
        n.C((n)this.instance, value);
        return this;
    }

    public final PurchaseBuilder setQuantity(int value) {
        ensureMutable();
        n.B((n)this.instance, value);
        return this;
    }

    public final PurchaseBuilder setPurchaseState(int value) {
        ensureMutable();
        n.E((n)this.instance, value);
        return this;
    }
}
