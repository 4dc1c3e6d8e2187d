/*
 * Item slot that gives one label per direction by appending Up, Down, Left or Right to its
 * description.
 */
package app.core;

public class DirectionLabels extends ItemSlot
{
  protected String upLabel;
  protected String downLabel;
  protected String rightLabel;
  protected String leftLabel;

  public DirectionLabels(String name, String description, int id, int width, int height, int cost)
  {
    super(name, description, id, width, height, cost);
  }

  public String getLabel(Direction direction)
  {
    // The labels are built once, on the first call, so a later change to the description is not
    // reflected.
    if (this.downLabel == null)
    {
      this.downLabel = (this.description + "Down");
      this.upLabel = (this.description + "Up");
      this.leftLabel = (this.description + "Left");
      this.rightLabel = (this.description + "Right");
    }
    if (direction != null)
    {
      switch (direction)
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
    // A null direction falls back to the Down label; for example, the description "walk" gives
    // "walkDown".
    return this.downLabel;
  }
}
