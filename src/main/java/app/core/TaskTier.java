package app.core;

/**
 * The tiers of the monster tasks; each takes its data from the task TaskTier of the same name.
 */
public enum TaskTier {
    TIER_ZERO(com.solnovex.enums.task.TaskTier.TIER_ZERO),
    TIER_ONE(com.solnovex.enums.task.TaskTier.TIER_ONE),
    TIER_TWO(com.solnovex.enums.task.TaskTier.TIER_TWO),
    TIER_THREE(com.solnovex.enums.task.TaskTier.TIER_THREE),
    TIER_FOUR(com.solnovex.enums.task.TaskTier.TIER_FOUR),
    TIER_FIVE(com.solnovex.enums.task.TaskTier.TIER_FIVE);

    /** The tier's title, e.g. "Beginner". */
    public final String name;
    /** "Tier " and the tier's number. */
    public final String label;
    /** Task points needed to take tasks of the tier. */
    public final int taskPoints;
    public final int requiredLevel;

    TaskTier(com.solnovex.enums.task.TaskTier tier) {
        this.name = tier.name;
        this.label = "Tier " + tier.tier;
        this.taskPoints = tier.pointsRequired;
        this.requiredLevel = tier.leveRequired;
    }
}
