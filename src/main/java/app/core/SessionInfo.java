/*
 * Per-player record matched by player name, carrying active and visible flags, a level, a count
 * and a tag list, all set through plain setters.
 */
package app.core;

import java.util.List;

public class SessionInfo {
    private boolean active;
    private String name;
    private List<CountBadge> tags;
    private boolean visible;
    private int level;
    private int count;

    /**
     * Only the name comes from the player; the other fields keep their defaults (false, 0, null
     * tags) until set.
     */
    public SessionInfo(Player player) {
        this.name = player.getName2();
    }

    public int getLevel() {
        return this.level;
    }

    public int getCount() {
        return this.count;
    }

    public List<CountBadge> getTags() {
        return this.tags;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean matches(Player player) {
        return this.matchesName(player.getName2());
    }

    /**
     * playerName is the receiver, so a null argument throws, while a null stored name simply
     * yields false.
     */
    public boolean matchesName(String playerName) {
        return playerName.equals(this.name);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTags(List<CountBadge> tags) {
        this.tags = tags;
    }

    /**
     * Leaves name null, so matches and matchesName return false for every non-null name until
     * nothing else changes it.
     */
    public SessionInfo() {
    }
}
