package app.core;

/**
 * An outfit choice: the outfit and its two addons. The shop compares it with the owned outfits.
 */
public class Faction {
    private Colors body;
    private boolean addon1;
    private boolean addon2;

    public Faction() {
    }

    public Faction(Colors body, boolean addon1, boolean addon2) {
        this.body = body;
        this.addon1 = addon1;
        this.addon2 = addon2;
    }

    public Colors getBody() {
        return body;
    }

    public Colors getOutfit() {
        return body;
    }

    public Colors getOwner() {
        return body;
    }

    public void setOutfit(Colors body) {
        this.body = body;
    }

    public void setBody(Colors body) {
        this.body = body;
    }

    public boolean hasAddon1() {
        return addon1;
    }

    public boolean hasAddon2() {
        return addon2;
    }

    public boolean getMountedFlag() {
        return addon1;
    }

    public boolean getPendingFlag() {
        return addon2;
    }

    /** The addons as the outfit request sends them, 1 for worn. */
    public int getRank() {
        return addon1 ? 1 : 0;
    }

    public int getScore() {
        return addon2 ? 1 : 0;
    }

    public void setAddon1(boolean addon1) {
        this.addon1 = addon1;
    }

    public void setAddon2(boolean addon2) {
        this.addon2 = addon2;
    }
}
