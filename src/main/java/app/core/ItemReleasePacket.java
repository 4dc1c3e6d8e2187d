package app.core;

/**
 * Sent by the client: releases an item.
 */
public class ItemReleasePacket {
    public int itemId;

    public ItemReleasePacket() {
    }

    public ItemReleasePacket(int itemId) {
        this.itemId = itemId;
    }
}
