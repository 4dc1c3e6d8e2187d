package app.core;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PlayerTasksTest {
    // a task with a boss after its kills, and one of a higher tier
    private static final TaskData BOSS_TASK = TaskData.TASK_DWARVES;
    private static final TaskData TIERED_TASK = TaskData.TASK_MINOTAURS;

    @Test
    void aTaskMovesFromKillsToBossToCollect() {
        Player player = new Player();
        TaskState state = new TaskState(0, BOSS_TASK, TaskStatus.ACTIVE, 10, 0);
        player.getTasks().add(state);

        assertTrue(player.isInProgress(BOSS_TASK));
        assertFalse(player.isBossTask(BOSS_TASK));
        assertTrue(player.canCancelTask(BOSS_TASK));

        state.setCount(BOSS_TASK.killAmount);
        assertFalse(player.isInProgress(BOSS_TASK));
        assertTrue(player.isBossTask(BOSS_TASK));
        assertSame(state, player.getBossTask());
        assertEquals(100f, state.getPercent());

        state.setResult(TaskStatus.COMPLETED);
        assertTrue(player.isCollectable(BOSS_TASK));
        assertFalse(player.isBossTask(BOSS_TASK));
    }

    @Test
    void aNewTaskNeedsNoOpenTaskAndItsTier() {
        Player player = new Player();
        player.setLevel(TIERED_TASK.tier.requiredLevel);
        player.setPoints(TIERED_TASK.tier.taskPoints - 1);
        assertFalse(player.canStart(TIERED_TASK));

        player.setPoints(TIERED_TASK.tier.taskPoints);
        assertTrue(player.canStart(TIERED_TASK));

        player.getTasks().add(new TaskState(0, BOSS_TASK, TaskStatus.COMPLETED, BOSS_TASK.killAmount, 1));
        assertFalse(player.canStart(TIERED_TASK));
    }

    @Test
    void missionProgressIsAShareOfItsGoal() {
        MissionState state = new MissionState(Mission.values()[0], TaskStatus.ACTIVE, 30, 120);
        assertEquals(25, state.getProgressPercent());
        assertEquals(0.25f, state.getCompletion());
        state.setProgress(500);
        assertEquals(100, state.getProgressPercent());
        assertEquals(100, new MissionState(Mission.values()[0], TaskStatus.ACTIVE, 0, 0).getProgressPercent());

        Player player = new Player();
        player.getQuests().add(state);
        assertSame(state, player.getMissionState(Mission.values()[0]));
        assertNull(player.getMissionState(Mission.values()[1]));
    }
}
