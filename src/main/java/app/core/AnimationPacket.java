package app.core;

/**
 * Sent by the client: buys a charging slot at an NPC.
 */
public class AnimationPacket {
    public int sourceId;
    public int animation;

    public AnimationPacket() {
    }

    public AnimationPacket(int sourceId, int animation) {
        this.sourceId = sourceId;
        this.animation = animation;
    }
}
