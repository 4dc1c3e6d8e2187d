/*
 * Holds a mutable int value and four independent boolean switches, all defaulting to zero or
 * false.
 */
package app.core;

public class Flags {
    public int value;
    public Flags(int value){
        this.value = value;
    }

    public Flags() {
    }

    public boolean enabledC;
    public boolean enabledB;
    public boolean enabledD;
    public boolean enabledA;
}
