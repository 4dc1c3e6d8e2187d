/*
 * Keeps a player's look and HUD slots. The colour and the eight part fields are set by the
 * constructor and by setters. Outfit, addons and mount change together, and only through update,
 * which swaps in a whole new Faction. The outfit and addon getters read that Faction. The slot
 * getters are aliases over the same eight part fields, so setting head also changes left slot 1.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;

/**
 * How a player looks and what its HUD holds: the outfit with addons and mount, the outfit
 * colour, and the eight action slots (five left, three right) that the server keeps as the
 * parts head, body, legs, feet and detail 1 to 4.
 */
public class Appearance {
    private Color color;
    private ItemSlot2 head;
    private ItemSlot2 body;
    private ItemSlot2 legs;
    private ItemSlot2 feet;
    private ItemSlot2 detail1;
    private ItemSlot2 detail2;
    private ItemSlot2 detail3;
    private ItemSlot2 detail4;
    /**
     * Starts as a default Faction, so the outfit and addon getters have an object to read before
     * the first update.
     */
    private Faction look = new Faction();
    private MountBase mount;

    public Appearance(Color color, ItemSlot2 head, ItemSlot2 body, ItemSlot2 legs, ItemSlot2 feet,
                      ItemSlot2 detail1, ItemSlot2 detail2, ItemSlot2 detail3, ItemSlot2 detail4) {
        this.color = color;
        this.head = head;
        this.body = body;
        this.legs = legs;
        this.feet = feet;
        this.detail1 = detail1;
        this.detail2 = detail2;
        this.detail3 = detail3;
        this.detail4 = detail4;
    }

    /**
     * Builds a new Faction instead of editing the current one, so a Faction returned earlier by
     * getLook is not changed here; a null mount makes isWide false.
     */
    public void update(Colors outfit, MountBase mount, boolean addon1, boolean addon2) {
        this.look = new Faction(outfit, addon1, addon2);
        this.mount = mount;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Colors getOutfit() {
        return look.getBody();
    }

    public Faction getLook() {
        return look;
    }

    public MountBase getMount() {
        return mount;
    }

    public boolean hasAddon1() {
        return look.hasAddon1();
    }

    public boolean hasAddon2() {
        return look.hasAddon2();
    }

    /**
     * Reads the same flag as hasAddon1, just as getPendingFlag reads the same flag as hasAddon2.
     */
    public boolean getMountedFlag() {
        return look.hasAddon1();
    }

    public boolean getPendingFlag() {
        return look.hasAddon2();
    }

    /** A mounted look is drawn two tiles wide. */
    public boolean isWide() {
        return mount != null;
    }

    public ItemSlot2 getHead() { return head; }
    public void setHead(ItemSlot2 head) { this.head = head; }
    public ItemSlot2 getBody() { return body; }
    public void setBody(ItemSlot2 body) { this.body = body; }
    public ItemSlot2 getLegs() { return legs; }
    public void setLegs(ItemSlot2 legs) { this.legs = legs; }
    public ItemSlot2 getFeet() { return feet; }
    public void setFeet(ItemSlot2 feet) { this.feet = feet; }
    public ItemSlot2 getDetail1() { return detail1; }
    public void setDetail1(ItemSlot2 detail1) { this.detail1 = detail1; }
    public ItemSlot2 getDetail2() { return detail2; }
    public void setDetail2(ItemSlot2 detail2) { this.detail2 = detail2; }
    public ItemSlot2 getDetail3() { return detail3; }
    public void setDetail3(ItemSlot2 detail3) { this.detail3 = detail3; }
    public ItemSlot2 getDetail4() { return detail4; }
    public void setDetail4(ItemSlot2 detail4) { this.detail4 = detail4; }

    /**
     * Head to detail1 are left slots 1 to 5, and detail2 to detail4 are right slots 1 to 3; slots
     * have no setters of their own, so they change through the part setters.
     */
    public ItemSlot2 getLeftSlot1() { return head; }
    public ItemSlot2 getLeftSlot2() { return body; }
    public ItemSlot2 getLeftSlot3() { return legs; }
    public ItemSlot2 getLeftSlot4() { return feet; }
    public ItemSlot2 getLeftSlot5() { return detail1; }
    public ItemSlot2 getRightSlot1() { return detail2; }
    public ItemSlot2 getRightSlot2() { return detail3; }
    public ItemSlot2 getRightSlot3() { return detail4; }
}
