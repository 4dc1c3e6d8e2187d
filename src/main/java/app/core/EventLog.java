/*
 * Abstract sink for timed entries: a label with elapsed microseconds, optionally with a detail.
 * NO_OP and ACTIVE are shared instances created with a null token.
 */
package app.core;

public abstract class EventLog {

	public abstract void recordPair(Object label, Object detail, long elapsedMicros);

	public abstract void recordTime(Object label, long elapsedMicros);

	public static final EventLog NO_OP = new NoOpEventLog(null);
	public static final EventLog ACTIVE = new ListFieldMerger(null);

	public EventLog(EventLogToken token) {}

	public static EventLog getNoOp() {
		return NO_OP;
	}

	public static EventLog getActive() {
		return ACTIVE;
	}
}
