package app.core;

/**
 * Sent by the client: an outfit choice.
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
