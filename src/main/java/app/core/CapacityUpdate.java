/*
 * Holds the own player's experience, start time, coins and gold value from the server, set field
 * by field or through the four-argument constructor.
 */
package app.core;

/**
 * Sent by the server: the own player's counters.
 */
public class CapacityUpdate {
    public long experience;
    public long startTime;
    public long coins;
    public long goldValue;

    public CapacityUpdate() {
    }

    public CapacityUpdate(long experience, long startTime, long coins, long goldValue) {
        this.experience = experience;
        this.startTime = startTime;
        this.coins = coins;
        this.goldValue = goldValue;
    }
}
