package app.core;

/**
 * The tiers of a charging: the gold one costs and the images of the tier.
 */
public enum ItemInfo {
    BASIC("Basic", 1000, 8, false),
    INTERMEDIATE("Intermediate", 5000, 50, false),
    EXTREME("Extreme", 20000, 100, true);

    /** The tier's name; tierName is the same. */
    public final String displayName;
    public final String tierName;
    public final int levelRequired;
    public final boolean supporterOnly;
    /** The price in gold. */
    public final long price;
    /** The icon of the tier's button, e.g. "tierBasicIcon". */
    public final String iconName;
    /** The region drawn over a charging's image, e.g. "tierBasic". */
    public final String regionKey;

    ItemInfo(String displayName, long price, int levelRequired, boolean supporterOnly) {
        this.displayName = displayName;
        this.tierName = displayName;
        this.levelRequired = levelRequired;
        this.supporterOnly = supporterOnly;
        this.price = price;
        this.regionKey = "tier" + displayName;
        this.iconName = regionKey + "Icon";
    }
}
