/*
 * Owns one primary component list and one secondary store and exposes both through getters;
 * dispose releases nothing.
 */
package app.core;

public class GameDataHolder
  implements ModelResource
{
  private ComponentList primary = new ComponentList();
  private SecondaryStore secondary = new SecondaryStore();

  @Override
  public void dispose()
  {
  }

  public ComponentList getPrimary()
  {
    return this.primary;
  }

  public SecondaryStore getSecondary()
  {
    return this.secondary;
  }
}
