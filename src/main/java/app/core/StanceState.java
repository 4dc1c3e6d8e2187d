package app.core;

/**
 * A player's combat stance as the server reports it: PvP mode, specialization, level and
 * progress towards the next level.
 */
public class StanceState {
    private AttackMode mode;
    private Specialization specialization;
    private int level;
    private int progress;

    public StanceState(AttackMode mode, int level, int progress) {
        this.mode = mode;
        this.level = level;
        this.progress = progress;
    }

    public void update(AttackMode mode, Specialization specialization, int level, int progress) {
        this.mode = mode;
        this.specialization = specialization;
        this.level = level;
        this.progress = progress;
    }

    public AttackMode getMode() {
        return mode;
    }

    public void setMode(AttackMode mode) {
        this.mode = mode;
    }

    public Specialization getSpecialization() {
        return specialization;
    }

    public int getLevel() {
        return level;
    }

    public int getProgress() {
        return progress;
    }
}
