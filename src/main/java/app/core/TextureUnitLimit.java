/*
 * Exposes the texture-unit limit from LimitSource as a static call, a shared instance and a
 * Provider2 whose get boxes the value. Each call asks LimitSource again; nothing is cached.
 */
package app.core;

public final class TextureUnitLimit implements Provider2 {

  /** Lazy thread-safe singleton instance holder */
  public abstract static class InstanceHolder {
    public static final TextureUnitLimit instance = new TextureUnitLimit();

    public static TextureUnitLimit get2() {
      return instance;
    }
  }

  public static TextureUnitLimit getInstance() {
    return InstanceHolder.get2();
  }

  public static int getLimit() {
    return LimitSource.getLimit();
  }

  @Override
  public Integer get() {
    return getLimit();
  }
}
