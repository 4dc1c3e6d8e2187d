package app.core;

/**
 * Sent by the client: buys an outfit (locked: confirmed) or asks its price.
 */
public class FactionPacket {
    public int outfitId;
    public int rank;
    public int score;
    public boolean locked;

    public FactionPacket() {
    }

    public FactionPacket(int outfitId, int rank, int score) {
        this.outfitId = outfitId;
        this.rank = rank;
        this.score = score;
    }
}
