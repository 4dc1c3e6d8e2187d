package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A party: its leader, its members and the players invited to it. Equal by id, so a newer
 * state of the same party replaces an older one.
 */
public class Party {
    private long id;
    private Player leader;
    private final List<Player> members = new ArrayList<Player>();
    private final List<Player> invited = new ArrayList<Player>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Player getLeader() {
        return leader;
    }

    public void setLeader(Player leader) {
        this.leader = leader;
    }

    public List<Player> getMembers() {
        return members;
    }

    public List<Player> getInvited() {
        return invited;
    }

    public boolean isMember(Player player) {
        return player != null && members.contains(player);
    }

    public boolean isInvited(Player player) {
        return player != null && invited.contains(player);
    }

    /** The leader, a member or an invited player. */
    public boolean includes(Player player) {
        return player != null && (player.equals(leader) || isMember(player) || isInvited(player));
    }

    /** A party with nobody left beside its leader, neither member nor invited, is closed. */
    public boolean isClosed() {
        return members.isEmpty() && invited.isEmpty();
    }

    /** A party with a leader that is not closed. */
    public boolean isActive() {
        return leader != null && !isClosed();
    }

    /** True when the player leads the party it is in. */
    public static boolean isLeader(Player player) {
        return player != null && player.getParty() != null && player.equals(player.getParty().getLeader());
    }

    /** True when leader leads the party that player is in. */
    public static boolean isLeaderOf(Player leader, Player player) {
        return leader != null && player != null && player.getParty() != null && leader.equals(player.getParty().getLeader());
    }

    /** True when player holds an invitation from leader's party. */
    public static boolean isInvitedBy(Player player, Player leader) {
        return player != null && leader != null && player.findTrade(leader) != null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Party && ((Party) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
