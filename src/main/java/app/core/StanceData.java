package app.core;

/**
 * Sent by the server: an attack mode with its level and progress, and the specialization chosen
 * for it.
 */
public class StanceData {
    public int attackMode;
    public int specialization;
    public int level;
    public int progress;

    public StanceData() {
    }

    public StanceData(int attackMode, int specialization, int level, int progress) {
        this.attackMode = attackMode;
        this.specialization = specialization;
        this.level = level;
        this.progress = progress;
    }
}
