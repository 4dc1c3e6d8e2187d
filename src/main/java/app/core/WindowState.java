package app.core;

import java.util.List;

/**
 * Sent by the server: a player trade: both sides' offers.
 */
public class WindowState {
    public int ownerId;
    public int partnerId;
    public int level;
    public int ownCount;
    public boolean ownVisible;
    public int ownLevel;
    public boolean ownActive;
    public List<ItemEntry> ownItems;
    public int partnerCount;
    public boolean partnerVisible;
    public int partnerLevel;
    public boolean partnerActive;
    public List<ItemEntry> partnerItems;
}
