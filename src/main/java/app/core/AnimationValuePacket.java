package app.core;

/**
 * Sent by the client: cancels a charging slot at an NPC.
 */
public class AnimationValuePacket {
    public int sourceId;
    public int value;

    public AnimationValuePacket() {
    }

    public AnimationValuePacket(int sourceId, int value) {
        this.sourceId = sourceId;
        this.value = value;
    }
}
