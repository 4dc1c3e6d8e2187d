package app.core;

/**
 * One row of the session analyser's damage table: an element and the damage of that element.
 */
public class DamageEntry {
    private final Element element;
    private final Integer amount;

    public DamageEntry(Element element, Integer amount) {
        this.element = element;
        this.amount = amount;
    }

    public Element getElement() {
        return element;
    }

    public int getAmount() {
        return amount != null ? amount : 0;
    }
}
