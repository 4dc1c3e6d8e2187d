package app.core;

/**
 * Sent by the server: a player's guild and rank in it.
 */
public class NameUpdate {
    public String name;
    public GuildInfo guild;
    public boolean detailed;
    public int rank;
}
