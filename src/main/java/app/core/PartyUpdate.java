package app.core;

import java.util.List;

/**
 * Sent by the server: the own player's party.
 */
public class PartyUpdate {
    public long id;
    public String leaderName;
    public List<String> memberNames;
    public List<String> invitedNames;
}
