/*
 * Keeps one static, mutable map from upper-case names to libGDX's predefined Color constants. The
 * static initializer fills it once when the class loads. putColor adds or replaces an entry, and
 * populateColors resets the map to exactly the built-in set. Lookups of unknown names return null
 * from ObjectMap.get.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.ObjectMap;

public final class ColorRegistry
{
    /**
     * Shared by every caller. Its values are the Color constants themselves, so changing a
     * returned Color changes that constant everywhere.
     */
    private static final ObjectMap<String, Color> colors;

    // initialize
    static {
        colors = new ObjectMap<>();
        populateColors();
    }

    // util
    public static Color getColor(String name) {return colors.get(name);}
    public static ObjectMap<String, Color> getColors() { return colors; }
    /**
     * Returns the Color previously stored under name, or null if there was none.
     */
    public static Color putColor(String name, Color color) { return colors.put(name, color);}

    public static void populateColors() {
        // Clearing first means any entries added with putColor are dropped on every reset.
        colors.clear();
        colors.put("CLEAR", Color.CLEAR);

        colors.put("BLACK", Color.BLACK);
        colors.put("WHITE", Color.WHITE);
        colors.put("LIGHT_GRAY", Color.LIGHT_GRAY);
        colors.put("GRAY", Color.GRAY);
        colors.put("DARK_GRAY", Color.DARK_GRAY);

        colors.put("BLUE", Color.BLUE);
        colors.put("NAVY", Color.NAVY);
        colors.put("ROYAL", Color.ROYAL);
        colors.put("SLATE", Color.SLATE);
        colors.put("SKY", Color.SKY);

        colors.put("CYAN", Color.CYAN);

        colors.put("TEAL", Color.TEAL);

        colors.put("GREEN", Color.GREEN);
        colors.put("CHARTREUSE", Color.CHARTREUSE);
        colors.put("LIME", Color.LIME);
        colors.put("FOREST", Color.FOREST);
        colors.put("OLIVE", Color.OLIVE);

        colors.put("YELLOW", Color.YELLOW);
        colors.put("GOLD", Color.GOLD);
        colors.put("GOLDENROD", Color.GOLDENROD);
        colors.put("ORANGE", Color.ORANGE);

        colors.put("BROWN", Color.BROWN);

        colors.put("TAN", Color.TAN);

        colors.put("FIREBRICK", Color.FIREBRICK);

        colors.put("RED", Color.RED);
        colors.put("SCARLET", Color.SCARLET);
        colors.put("CORAL", Color.CORAL);
        colors.put("SALMON", Color.SALMON);

        colors.put("PINK", Color.PINK);
        colors.put("MAGENTA", Color.MAGENTA);

        colors.put("PURPLE", Color.PURPLE);
        colors.put("VIOLET", Color.VIOLET);
        colors.put("MAROON", Color.MAROON);
    }

    private ColorRegistry() { }
}
