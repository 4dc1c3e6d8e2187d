package app.core;

import java.util.List;

/**
 * Walks a character along its path: each tick moves it toward the head node (a tile, 32 pixels
 * a side), one tile per getAttackSpeed() seconds (the step time its speed gives), and drops the
 * node once it is reached.
 */
public final class CharacterUpdater {
    private CharacterUpdater() {
    }

    public static void update(Character character, float delta) {
        List<Metrics> path = character.getPathList();
        if (path == null || path.isEmpty() || path.get(0) == null) {
            character.setIdleTime(character.getIdleTime() + delta);
            return;
        }
        Metrics head = path.get(0);
        float targetX = head.x * 32f;
        float targetY = head.y * 32f;
        float dx = targetX - character.getX();
        float dy = targetY - character.getY();
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float step = 32f / character.getAttackSpeed() * delta;
        if (distance <= step) {
            character.setPosition(targetX, targetY);
            path.remove(0);
            character.syncPosition();
        } else {
            character.setPosition(character.getX() + dx / distance * step, character.getY() + dy / distance * step);
        }
        if (Math.abs(dx) > Math.abs(dy)) {
            character.setFacing(dx > 0 ? Direction.RIGHT : Direction.LEFT);
        } else if (dy != 0) {
            character.setFacing(dy > 0 ? Direction.UP : Direction.DOWN);
        }
        character.setIdleTime(0);
    }
}
