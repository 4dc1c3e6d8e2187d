/*
 * Kinds of job or NPC interaction, such as bank, training, server change, seasonal outfits, tasks,
 * charging and merchant.
 */
package app.core;

public enum JobType {
    JOB_BANK,
    JOB_TRAINING,
    JOB_ONLINE_TRAINING,
    JOB_REGULAR_ONLINE_TRAINING,
    JOB_CHANGE_SERVER,
    JOB_DEPOT_MARKET,
    JOB_CITY_DEPOT,
    JOB_CHANGE_CLASS,
    JOB_BOAT_TO_OLD_WIDOW,
    JOB_SANTA,
    JOB_JUNE_FESTIVAL_OUTFIT,
    JOB_HALLOWEEN_OUTFIT,
    JOB_FLYING_CARPET,
    JOB_ENCHANTING,

    JOB_TASK,
    JOB_TASK_MASTER,

    JOB_CHARGING,
    JOB_DISCHARGING,
    JOB_SIMPLE_TEXT,
    JOB_MERCHANT,
    JOB_DELIVERABLE, JOB_BLESSING,
}
