package app.core;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * Turns the own player's touches, taps and direction keys into requests: a touch on an NPC opens
 * it, on a player opens the player's window (or, in an attacking mode, targets it), on a creature
 * targets it (again: untargets it); anything else walks there.
 * Positions are in world pixels; a tile is 32 pixels.
 */
public class ActionDispatcher {

    /**
     * Screen coordinates. Returns true when the touch hit an NPC, a player or a creature.
     */
    public static boolean handleTouch(Player player, float x, float y, int pointer, int button) {
        Vector3 touch = player.getCamera().unproject(new Vector3(x, y, 0));
        // While the player has a path to follow, the touch area grows so that a moving target is easier to hit.
        float size = player.hasPath() ? 32f : 10f;
        Rectangle area = new Rectangle(touch.x - size / 2, touch.y - size / 2, size, size);
        Character hit = findAt(player, area);
        if (hit instanceof Npc) {
            player.setInteractingNpc((Npc) hit);
            return true;
        }
        // Outside the attacking modes a player is selected for interaction, not attacked.
        AttackMode mode = player.getAttackMode();
        if (hit instanceof Player && (mode == null || mode == AttackMode.ATTACK_NONE || mode == AttackMode.ATTACK_NONE_IGNORE)) {
            player.setInspectedPlayer((Player) hit);
            return true;
        }
        if (hit != null) {
            GameApi.targeting.setTarget(hit.equals(player.getTarget()) ? null : hit);
            return true;
        }
        walkTo(player, (int) touch.x >> 5 << 5, (int) touch.y >> 5 << 5);
        return false;
    }

    /**
     * A tap at screen coordinates walks there.
     */
    public static void dispatchTap(Player player, float x, float y, int count, int button) {
        Vector3 touch = player.getCamera().unproject(new Vector3(x, y, 0));
        walkTo(player, (int) touch.x >> 5 << 5, (int) touch.y >> 5 << 5);
    }

    /**
     * A key of the keyboard: keys typed into an open chat or a focused text field don't walk.
     */
    public static void dispatch(Player player, int keyCode, boolean down) {
        if (!InputUtils.isTyping()) {
            dispatchKey(player, keyCode, down);
        }
    }

    /**
     * An arrow key that goes down is held: the player controller walks that way, a tile a step,
     * until it is released. Other keys do nothing.
     */
    public static void dispatchKey(Player player, int keyCode, boolean down) {
        if (down) {
            player.getKeyState().press(keyCode);
        }
    }

    /**
     * One tile in the given direction.
     */
    public static void move(Player player, Direction direction) {
        int dx = direction == Direction.LEFT ? -32 : direction == Direction.RIGHT ? 32 : 0;
        int dy = direction == Direction.DOWN ? -32 : direction == Direction.UP ? 32 : 0;
        walkTo(player, (int) player.getX() + dx, (int) player.getY() + dy);
    }

    public static void moveTo(Player player, int x, int y) {
        walkTo(player, x, y);
    }

    public static void walkTo(Player player, int x, int y) {
        GameApi.connection.sendTapAligned(x, y, 0, false);
    }

    /**
     * NPCs first, then other players, then creatures, on the own player's floor.
     */
    private static Character findAt(Player player, Rectangle area) {
        for (Character npc : GameApi.world.getNpcs().values()) {
            if (npc.getFloor() == player.getFloor() && npc.getBoundingRectangle().overlaps(area)) {
                return npc;
            }
        }
        for (Player other : GameApi.world.getPlayers().values()) {
            if (other != player && other.getFloor() == player.getFloor() && other.getBoundingRectangle().overlaps(area)) {
                return other;
            }
        }
        for (Character creature : GameApi.world.getEntitiesById().values()) {
            if (!creature.isDead() && creature.getFloor() == player.getFloor() && creature.getBoundingRectangle().overlaps(area)) {
                return creature;
            }
        }
        return null;
    }
}
