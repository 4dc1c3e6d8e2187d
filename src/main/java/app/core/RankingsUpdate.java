package app.core;

/**
 * Sent by the server: the rankings of this server and of all servers (Level, Distance, Melee,
 * Shield, Magic and Task lists).
 */
public class RankingsUpdate {
    public LayerLists serverRankings;
    public LayerLists globalRankings;
}
