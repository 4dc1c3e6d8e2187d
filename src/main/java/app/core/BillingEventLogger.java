/*
 * Builds billing log entries that pair the current context proto eventBuilder with an event,
 * session or details object, and sends them through a LogTransport. logClientEvent and
 * logEventCount first rebuild eventBuilder with a new code, then delegate to logEvent or
 * logEventDetails. The new code therefore also stays in the context of every later entry. Null
 * payloads are ignored. Any Throwable is caught and passed to c.j, so no logging method throws to
 * its caller.
 */
package app.core;

import android.content.Context;

public final class BillingEventLogger implements EventLogger {

  public BillingEventLogger(Context context, com.google.android.gms.internal.play_billing.p eventBuilder) {
    logger = new LogTransport(context);
    this.eventBuilder = eventBuilder;
  }

  @Override
  public final void logClientEvent(com.google.android.gms.internal.play_billing.l event, int responseCode) {
    try {
      // The context is replaced rather than edited: a builder taken from the current context gets
      // the code and is built into the new eventBuilder.
      ContextBuilder b = (ContextBuilder) eventBuilder.j();
      b.setCode(responseCode);
      eventBuilder = (com.google.android.gms.internal.play_billing.p) b.build();
      logEvent(event);
    } catch (Throwable t) {
      com.google.android.gms.internal.play_billing.c.j("BillingLogger", "Unable to log.", t);
    }
  }

  @Override
  public final void logSessionEvent(com.google.android.gms.internal.play_billing.u session) {
    if (session == null) {
      return;
    }
    try {
      LogEntryBuilder d = com.google.android.gms.internal.play_billing.s.F();
      d.setContext(eventBuilder);
      d.setSession(session);
      logger.send((com.google.android.gms.internal.play_billing.s) d.build());
    } catch (Throwable t) {
      com.google.android.gms.internal.play_billing.c.j("BillingLogger", "Unable to log.", t);
    }
  }

  @Override
  public final void logEventCount(com.google.android.gms.internal.play_billing.m details, int eventCount) {
    try {
      ContextBuilder b = (ContextBuilder) eventBuilder.j();
      // The count is stored through the same setCode as a response code, so the context carries
      // whichever of the two was set last.
      b.setCode(eventCount);
      eventBuilder = (com.google.android.gms.internal.play_billing.p) b.build();
      logEventDetails(details);
    } catch (Throwable t) {
      com.google.android.gms.internal.play_billing.c.j("BillingLogger", "Unable to log.", t);
    }
  }

  @Override
  public final void logEvent(com.google.android.gms.internal.play_billing.l event) {
    // A null event is ignored before any builder work.
    if (event == null) {
      return;
    }
    try {
      LogEntryBuilder d = com.google.android.gms.internal.play_billing.s.F();
      d.setContext(eventBuilder);
      d.setEvent(event);
      logger.send((com.google.android.gms.internal.play_billing.s) d.build());
    } catch (Throwable t) {
      com.google.android.gms.internal.play_billing.c.j("BillingLogger", "Unable to log.", t);
    }
  }

  @Override
  public final void logEventDetails(com.google.android.gms.internal.play_billing.m details) {
    if (details == null) {
      return;
    }
    try {
      LogEntryBuilder d = com.google.android.gms.internal.play_billing.s.F();
      d.setContext(eventBuilder);
      d.setDetails(details);
      logger.send((com.google.android.gms.internal.play_billing.s) d.build());
    } catch (Throwable t) {
      com.google.android.gms.internal.play_billing.c.j("BillingLogger", "Unable to log.", t);
    }
  }

  public final LogTransport logger;
  /**
   * The context attached to every entry. It is replaced by each logClientEvent and logEventCount
   * call.
   */
  public com.google.android.gms.internal.play_billing.p eventBuilder;

}
