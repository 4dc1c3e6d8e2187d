package app.core;

/**
 * A guild badge shown beside a player's name.
 */
public class Badge {
    private final String iconName;

    public Badge(String iconName) {
        this.iconName = iconName;
    }

    public String getIconName() {
        return iconName;
    }
}
