package app.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Turns message values into the client's objects.
 */
public class Converters {

    /**
     * A HUD slot from the item and spell ids of a SlotEntry; null when neither is known.
     */
    public static ItemSlot2 createPart(SlotEntry entry) {
        if (entry == null) {
            return null;
        }
        Item item = Item.fromId(entry.itemId);
        Equipment spell = Equipment.fromId(entry.spellId);
        if (item == null && spell == null) {
            return null;
        }
        return new ItemSlot2(item, spell);
    }

    /**
     * Keeps the current slot object when the entry names the same action.
     */
    public static ItemSlot2 updatePart(ItemSlot2 current, SlotEntry entry) {
        ItemSlot2 next = createPart(entry);
        if (current != null && next != null && current.matches(next)) {
            return current;
        }
        return next;
    }

    /**
     * The path to walk: the current head (when there is one), then the sent tile points, each at
     * the head's scale.
     */
    public static List<Metrics> toPath(LocationUpdate update, Metrics head) {
        List<Metrics> path = new ArrayList<>();
        float scale = 1f;
        if (head != null) {
            path.add(head);
            scale = head.scale;
        }
        int[] points = update.points;
        for (int i = 0; points != null && i + 1 < points.length; i += 2) {
            Metrics step = new Metrics();
            step.x = points[i];
            step.y = points[i + 1];
            step.scale = scale;
            path.add(step);
        }
        return path;
    }

    /**
     * x, y pairs to points; null gives an empty array.
     */
    public static Array<Vector2> toPoints(int[] points) {
        Array<Vector2> result = new Array<>();
        if (points != null) {
            for (int i = 0; i + 1 < points.length; i += 2) {
                result.add(new Vector2(points[i], points[i + 1]));
            }
        }
        return result;
    }

    /**
     * A minute of the day as today's date at that time.
     */
    public static Date toTime(int minuteOfDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, minuteOfDay / 60);
        calendar.set(Calendar.MINUTE, minuteOfDay % 60);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * A creature of the given monster type under the given id.
     */
    public static RangedEntity toMonster(Quest quest) {
        return new RangedEntity(Monster.fromId(quest.typeId), quest.id);
    }
}
