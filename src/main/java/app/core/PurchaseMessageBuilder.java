/*
 * Wraps the instance returned by m.D(). setCount calls ensureMutable before passing the value to
 * m.B on that instance, and returns this for chaining.
 */
package app.core;

public final class PurchaseMessageBuilder extends MessageBuilder implements ProtoMessageView {
    public PurchaseMessageBuilder(BuilderAccess access) {
        super(com.google.android.gms.internal.play_billing.m.D());
    }

    public final PurchaseMessageBuilder setCount(int i) {
        ensureMutable();
        com.google.android.gms.internal.play_billing.m.B((com.google.android.gms.internal.play_billing.m) this.instance, i);
        return this;
    }
}
