package app.core;

/**
 * Sent by the server: a player's PvP marks and ranks.
 */
public class PlayerUpdate {
    public int playerId;
    public int teamCode;
    public int markLevel;
    public boolean marked;
    // the frags (unjustified kills) of today, this week and this month
    public int primaryRank;
    public int secondaryRank;
    public int tertiaryRank;
}
