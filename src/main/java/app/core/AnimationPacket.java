package app.core;

/**
 * Sent by the client: a charging slot action.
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
