/*
 * Plain holder for a value string, a label and a selected flag; the two-argument constructor
 * leaves label null.
 */
package app.core;

public class Option2 {
    public String value;

    public boolean selected;

    public String label;


    public Option2(String value, boolean selected) {
        this.value = value;
        this.selected = selected;
    }

    public Option2() {
    }
}
