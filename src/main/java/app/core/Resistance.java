package app.core;

/**
 * An item's protection against one element, in percent.
 */
public class Resistance {
    private final Element type;
    private final int percent;

    public Resistance(Element type, int percent) {
        this.type = type;
        this.percent = percent;
    }

    public Element getType() {
        return type;
    }

    public int getPercent() {
        return percent;
    }
}
