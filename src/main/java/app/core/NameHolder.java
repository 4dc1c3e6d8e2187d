/*
 * Mutable holder for one public string; the no-arg constructor leaves it null.
 */
package app.core;

public class NameHolder {

  public NameHolder(String name) {
    text = name;
  }

  public NameHolder() {

  }

  public String text;
}
