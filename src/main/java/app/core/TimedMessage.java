/*
 * Mutable record of a timestamped message with a label, an enabled flag, and header and body text.
 * Each constructor sets only some fields and leaves the rest at null, false or zero.
 */
package app.core;

public class TimedMessage
{
    public long timestamp;
    public String label;
    public boolean enabled;
    public String header, body;
    public TimedMessage(long timestamp, String message) {
        this.timestamp = timestamp;
        this.label = message;
    }
    public TimedMessage(long timestamp, String label, boolean enabled) {
        this.timestamp = timestamp;
        this.label = label;
        this.enabled = enabled;
    }
    public TimedMessage(){}
}
