/*
 * Mutable holder of a level's display data (tint, title, description, owning faction, rank, unlock
 * flag) and its level range. Each getter returns the stored field as is, and each setter stores
 * its argument with no checks.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;

public class LevelInfo {
    private  Color tint;
    private  int minLevel;
    private  int maxLevel;
    private  String description;
    private  Faction owner;
    private  int rank;
    private  String title;
    private boolean unlocked;

    public Color getTint() {
        return tint;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public String getDescription() {
        return description;
    }

    public Faction getOwner() {
        return owner;
    }

    public int getRank() {
        return rank;
    }

    public String getTitle() {
        return title;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    /**
     * Stores the caller's Color reference, so later changes to that Color show through getTint.
     */
    public void setTint(Color tint) {
        this.tint = tint;
    }

    /**
     * Min and max are set independently, and nothing here keeps them in order.
     */
    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOwner(Faction owner) {
        this.owner = owner;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
