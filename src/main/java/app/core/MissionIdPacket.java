package app.core;

/**
 * Sent by the client: collects a mission's reward.
 */
public class MissionIdPacket {
    public int missionId;

    public MissionIdPacket() {
    }

    public MissionIdPacket(int missionId) {
        this.missionId = missionId;
    }
}
