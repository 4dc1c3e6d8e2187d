/*
 * Immutable value type pairing a long id with a TransportContext and a SettingsStore. It rejects
 * null for either object and bases equality and hashing on all three.
 */
package app.core;

public final class PersistedEvent extends EventRecord {
    public final long id;
    public final TransportContext transportContext;
    public final SettingsStore event;

    public PersistedEvent(long id, TransportContext transportContext, SettingsStore event) {
        this.id = id;
        // transportContext is checked first, so when both arguments are null the message is "Null
        // transportContext".
        if (transportContext != null) {
            this.transportContext = transportContext;
            if (event != null) {
                this.event = event;
            } else {
                throw new NullPointerException("Null event");
            }
        } else {
            throw new NullPointerException("Null transportContext");
        }
    }

    /**
     * @return identifier of the event
     */
    @Override
    public long getId() {
        return id;
    }

    @Override
    public TransportContext getTransportContext() {
        return transportContext;
    }

    @Override
    public SettingsStore getEvent() {
        return event;
    }

    @Override
    public String toString() {
        return "PersistedEvent{" +
                "id=" + id +
                ", transportContext=" + transportContext +
                ", event=" + event +
                "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof EventRecord) {
            // Any EventRecord is compared through its getters, not only a PersistedEvent. The ids
            // must match with ==, and both objects must match with equals.
            EventRecord that = (EventRecord) o;
            return this.id == that.getId() &&
                    this.transportContext.equals(that.getTransportContext()) &&
                    this.event.equals(that.getEvent());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the long id into an int by XORing its high and low 32 bits, then mixes in each
        // field by XOR and multiplication by 1000003. Records built from equal parts therefore
        // hash alike.
        return ((
                ((int) ((this.id >>> 32) ^ this.id) ^ (1000003)) * (1000003)) ^
                this.transportContext.hashCode()) * (1000003) ^
                this.event.hashCode();
    }
}
