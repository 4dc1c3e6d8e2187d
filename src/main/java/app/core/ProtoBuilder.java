/*
 * Builds a billing protocol message. The constructor starts from a fresh message, and each setter
 * calls ensureMutable before writing into this.message, then returns the builder so calls can be
 * chained.
 */
package app.core;

public final class ProtoBuilder extends MessageBuilder implements MessageLiteBuilder {
  public ProtoBuilder(BuilderTag config) {
    super(com.google.android.gms.internal.play_billing.l.F());
  }

  public final ProtoBuilder setVersion(int version) {
    ensureMutable();
    com.google.android.gms.internal.play_billing.l.D((com.google.android.gms.internal.play_billing.l) this.message, version);
    return this;
  }

  public final ProtoBuilder setPayload(PurchaseBuilder payload) {
    ensureMutable();
    com.google.android.gms.internal.play_billing.l.C((com.google.android.gms.internal.play_billing.l) this.message,
        (com.google.android.gms.internal.play_billing.n) payload.build());
    return this;
  }
}
