package app.core;

/**
 * Sent by the client: claims a mission reward.
 */
public class RewardPacket {
    public int rewardId;

    public RewardPacket() {
    }

    public RewardPacket(int rewardId) {
        this.rewardId = rewardId;
    }
}
