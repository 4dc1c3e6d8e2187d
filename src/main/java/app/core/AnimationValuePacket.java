package app.core;

/**
 * Sent by the client: a charging slot value.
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
