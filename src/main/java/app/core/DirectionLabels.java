package app.core;

public class DirectionLabels extends ItemSlot
{
  protected String upLabel;
  protected String downLabel;
  protected String rightLabel;
  protected String leftLabel;

  public DirectionLabels(String paramString1, String paramString2, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super(paramString1, paramString2, paramInt1, paramInt2, paramInt3, paramInt4);
  }

  public String getLabel(Direction paramDirection)
  {
    // All four labels are built together on first use as description plus direction, so "run"
    // gives "runUp".
    if (this.downLabel == null)
    {
      this.downLabel = (this.description + "Down");
      this.upLabel = (this.description + "Up");
      this.leftLabel = (this.description + "Left");
      this.rightLabel = (this.description + "Right");
    }
    if (paramDirection != null)
    {
      switch (paramDirection)
      {
      case UP:
        return this.upLabel;
      case DOWN:
        return this.downLabel;
      case LEFT:
        return this.leftLabel;
      case RIGHT:
        return this.rightLabel;
      }
    }
    // A null direction, or any value not handled above, gives the down label.
    return this.downLabel;
  }
}
