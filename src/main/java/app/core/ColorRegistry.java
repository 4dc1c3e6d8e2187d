package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.l;

/**
 * Static registry from name to libGDX Color, filled when the class loads.
 */
public final class ColorRegistry
{
    private static final l<String, Color> colors;

    // initialize
    static {
        colors = new l<>();
        populateColors();
    }

    // util
    public static Color getColor(String name) {return colors.n(name);}
    public static l<String, Color> getColors() { return colors; }
    public static Color putColor(String name, Color color) { return colors.u(name, color);}

    /**
     * Clears the map before registering the built-in colors, so a rerun does not keep earlier
     * entries.
     */
    public static void populateColors() {
        colors.clear();
        // Each key spells the name of the Color constant registered with it, in upper case.
        colors.u("CLEAR", Color.CLEAR);

        colors.u("BLACK", Color.BLACK);
        colors.u("WHITE", Color.WHITE);
        colors.u("LIGHT_GRAY", Color.LIGHT_GRAY);
        colors.u("GRAY", Color.GRAY);
        colors.u("DARK_GRAY", Color.DARK_GRAY);

        colors.u("BLUE", Color.BLUE);
        colors.u("NAVY", Color.NAVY);
        colors.u("ROYAL", Color.ROYAL);
        colors.u("SLATE", Color.SLATE);
        colors.u("SKY", Color.SKY);

        colors.u("CYAN", Color.CYAN);

        colors.u("TEAL", Color.TEAL);

        colors.u("GREEN", Color.GREEN);
        colors.u("CHARTREUSE", Color.CHARTREUSE);
        colors.u("LIME", Color.LIME);
        colors.u("FOREST", Color.FOREST);
        colors.u("OLIVE", Color.OLIVE);

        colors.u("YELLOW", Color.YELLOW);
        colors.u("GOLD", Color.GOLD);
        colors.u("GOLDENROD", Color.GOLDENROD);
        colors.u("ORANGE", Color.ORANGE);

        colors.u("BROWN", Color.BROWN);

        colors.u("TAN", Color.TAN);

        colors.u("FIREBRICK", Color.FIREBRICK);

        colors.u("RED", Color.RED);
        colors.u("SCARLET", Color.SCARLET);
        colors.u("CORAL", Color.CORAL);
        colors.u("SALMON", Color.SALMON);

        colors.u("PINK", Color.PINK);
        colors.u("MAGENTA", Color.MAGENTA);

        colors.u("PURPLE", Color.PURPLE);
        colors.u("VIOLET", Color.VIOLET);
        colors.u("MAROON", Color.MAROON);
    }

    private ColorRegistry() { }
}
