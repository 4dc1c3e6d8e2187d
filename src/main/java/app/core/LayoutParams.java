/*
 * Holds position, size, state flags, span counts and display options of a laid-out element as
 * public mutable fields.
 */
package app.core;

public class LayoutParams
{
    
    /**
     * length becomes width; the spans and both flags go only into the new DisplayOptions, so this
     * object's spanX and spanY stay 0.
     */
    public LayoutParams(float locationX, float locationY, float length, float height, int spanX, int spanY, boolean test, boolean test2)
    {
       this.positionX = locationX; 
       this.positionY = locationY;
       this.width = length;
       this.height = height;
       this.options = new DisplayOptions(spanX, spanY, test, test2);
    }
    
    public LayoutParams()
    {
        
    }
    
    public float positionX;
    public float positionY;
    public float width;
    public float height;
    public int index;
    public boolean enabled;
    public boolean visible;
    public boolean focused;
    public DisplayOptions options;
    
    public int spanX;
    public int spanY;
}
