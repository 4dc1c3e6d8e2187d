package app.core;

/**
 * The own player's state of one mission: status, progress towards the goal, and the cooldown
 * before it may be cancelled for free.
 */
public class MissionState {
    private final Mission mission;
    private TaskStatus status;
    private long progress;
    private long goal;
    private float cancelCooldown;

    public MissionState(Mission mission, TaskStatus status, long progress, long goal) {
        this.mission = mission;
        this.status = status;
        this.progress = progress;
        this.goal = goal;
    }

    public Mission getDefinition() {
        return mission;
    }

    public int getId() {
        return mission.id;
    }

    public MissionKind getType() {
        return mission.category != null ? mission.category.type : null;
    }

    public String getName() {
        return mission.category != null ? mission.category.getDescription() : mission.name();
    }

    public String getTitle() {
        return getName();
    }

    public String getDescription() {
        return mission.category != null && mission.category.description != null ? mission.category.description : getName();
    }

    public TaskStatus getStatus() {
        return status;
    }

    public void setStatus(TaskStatus status) {
        this.status = status;
    }

    public boolean isCompleted() {
        return status == TaskStatus.COMPLETED;
    }

    public long getCompleted() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getGoal() {
        return goal;
    }

    public void setGoal(long goal) {
        this.goal = goal;
    }

    /** The mission frame's long (FrameSet.Frame.rewardTaken) is the cancel cooldown. */
    public void setRewardTaken(long cancelCooldown) {
        this.cancelCooldown = cancelCooldown;
    }

    /** Whole percent of the goal reached, at most 100; a goal of 0 counts as reached. */
    public int getProgressPercent() {
        if (goal <= 0) {
            return 100;
        }
        return (int) Math.min(100, progress * 100 / goal);
    }

    public Integer getProgress() {
        return getProgressPercent();
    }

    /** The reached share of the goal, 0 to 1. */
    public float getCompletion() {
        return goal <= 0 ? 1f : Math.min(1f, (float) progress / goal);
    }

    public float getCancelCooldown() {
        return cancelCooldown;
    }

}
