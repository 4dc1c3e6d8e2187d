/*
 * Builder subclass whose constructor passes MessageBuilder a message obtained from a static call.
 */
package app.core;

final public class BillingHelper extends MessageBuilder implements MessageLiteBuilder {
  public BillingHelper(BillingRequest billingRequest) {
    super(com.google.android.gms.internal.play_billing.o.B());
  }
}
