/*
 * A mutable holder for an optional text string and three int fields that default to zero.
 */
package app.core;

public class TextHolder {
    public TextHolder(String s) {
        this.text = s;
    }

    public TextHolder(){

    }
    public String text;
    public int first, second, third;
}
