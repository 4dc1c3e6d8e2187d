package app.core;

/**
 * Sent by the server: a skill timer.
 */
public class TimerUpdate {
    public int skillId;
    public long value;

    public TimerUpdate() {
    }

    public TimerUpdate(int skillId, long value) {
        this.skillId = skillId;
        this.value = value;
    }
}
