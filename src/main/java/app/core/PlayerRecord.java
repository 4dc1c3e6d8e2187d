/*
 * Serializable holder for five values that only the full constructor sets. Getters read them back,
 * and there are no setters.
 */
package app.core;

import java.io.Serializable;

public class PlayerRecord implements Serializable {
    /**
     * Kept boxed, so it can be null (as after the no-argument constructor), and getExpiresAt
     * returns it unchanged; unboxing a null throws.
     */
    private Long expiresAt;
    private boolean active;
    private int level;
    private long score;
    private int count;

    public PlayerRecord() {
    }

    public PlayerRecord(Long expiresAt, boolean active, int level, long score, int count) {
        this.expiresAt = expiresAt;
        this.active = active;
        this.level = level;
        this.score = score;
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public Long getExpiresAt() {
        return this.expiresAt;
    }

    public int getLevel() {
        return this.level;
    }

    public long getScore() {
        return this.score;
    }

    public boolean isActive() {
        return this.active;
    }
}
