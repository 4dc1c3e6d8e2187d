/*
 * Names three inventory kinds: backpack, loot backpack and store inbox.
 */
package app.core;

public enum InventoryType {
  BACKPACK,
  LOOT_BACKPACK,
  STORE_INBOX
}
