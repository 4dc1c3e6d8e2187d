/*
 * Mutable record of an active flag, level, experience and maximum HP and MP, filled by the full
 * constructor or left at defaults.
 */
package app.core;

public class Progress {

    public boolean active;
    public int level;
    public long experience;
    public int maxHp;
    public int maxMp;

    public Progress(boolean active, int level, long experience, int maxHp, int maxMp) {
        this.active = active;
        this.level = level;
        this.experience = experience;
        this.maxHp = maxHp;
        this.maxMp = maxMp;
    }

    public Progress() {
    }
}
