/*
 * Save-state container holding arrays of entries and slots. The full constructors copy each
 * argument into a field, and the no-argument constructors leave every field at its default of 0,
 * false or null.
 */
package app.core;

public class SaveData {

    public Entry[] entries;
    public Slot[] slots;

    /**
     * Arrays are stored by reference, so changes made through the caller's arrays show up here.
     */
    public SaveData(Entry[] entries, Slot[] slots) {
        this.entries = entries;
        this.slots = slots;
    }

    public SaveData() {
    }

    /**
     * One saved record: an id, timestamp, level, score, rank and three flags.
     */
    public static class Entry {
        public int id;
        public long timestamp;
        public boolean active;
        public int level;
        public long score;
        public int rank;
        public boolean locked;
        public boolean hidden;

        public Entry(int id, long timestamp, boolean active, int level, long score, int rank, boolean locked, boolean hidden) {
            this.id = id;
            this.timestamp = timestamp;
            this.active = active;
            this.level = level;
            this.score = score;
            this.rank = rank;
            this.locked = locked;
            this.hidden = hidden;
        }

        public Entry() {

        }
    }

    /**
     * One indexed slot with a start time, duration, count, lives and an enabled flag.
     */
    public static class Slot {
        public int index;
        public long startTime;
        public boolean enabled;
        public int count;
        public long duration;
        public int lives;

        public Slot(int index, long startTime, boolean enabled,  int count, long duration, int lives) {
            this.index = index;
            this.startTime = startTime;
            this.enabled = enabled;
            this.count = count;
            this.duration = duration;
            this.lives = lives;
        }

        public Slot() {

        }
    }

}
