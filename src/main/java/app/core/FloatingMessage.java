package app.core;

/**
 * A text floating over the map at a world position, coloured by its element (ChatEntry).
 */
public class FloatingMessage {
    public final float x;
    public final float y;
    public final String text;
    public final Element element;

    public FloatingMessage(float x, float y, String text, Element element) {
        this.x = x;
        this.y = y;
        this.text = text;
        this.element = element;
    }
}
