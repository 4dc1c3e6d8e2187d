/*
 * Mutable holder for one text string; the empty constructor leaves the text null.
 */
package app.core;

public class TextLabel
{
    public String text;
    public TextLabel(String text){
        this.text = text;
    }

    public TextLabel(){}
}
