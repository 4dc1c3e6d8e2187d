/*
 * Plain data holder pairing an index with five KeyValue slots.
 */
package app.core;

public class SlotBindings {
  public int index;
  public KeyValue firstSlot;
  public KeyValue secondSlot;
  public KeyValue thirdSlot;
  public KeyValue fourthSlot;
  public KeyValue fifthSlot;
}
