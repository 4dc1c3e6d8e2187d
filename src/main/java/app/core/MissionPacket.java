package app.core;

/**
 * Sent by the client: cancels a mission (flag: use a point).
 */
public class MissionPacket {
    public int missionId;
    public boolean flag;

    public MissionPacket() {
    }

    public MissionPacket(int missionId, boolean flag) {
        this.missionId = missionId;
        this.flag = flag;
    }
}
