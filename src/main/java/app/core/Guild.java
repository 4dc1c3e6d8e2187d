package app.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The own player's guild: name, rank, leader, open invitations (members) and roster
 * (relations: id, name and role of each member).
 */
public class Guild {
    private long id;
    private String name;
    private int rank;
    private MutedPlayerEntry leader;
    private Set<MutedPlayerEntry> members = new HashSet<MutedPlayerEntry>();
    private Set<GuildRelationEntry> relations = new HashSet<GuildRelationEntry>();
    /** Shown beside each member's name. */
    private Badge badge;

    public Guild(long id, String name, int rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public MutedPlayerEntry getOwner() {
        return leader;
    }

    public void setLeader(MutedPlayerEntry leader) {
        this.leader = leader;
    }

    /** The players invited to the guild, whom a leader or vice leader may withdraw. */
    public Set<MutedPlayerEntry> getMembers() {
        return members;
    }

    public void setMembers(Set<MutedPlayerEntry> members) {
        this.members = members;
    }

    public Badge getBadge() {
        return badge;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    public void setRelations(Set<GuildRelationEntry> relations) {
        this.relations = relations;
    }

    /** The roster without the leader, as fresh rows. */
    public List<GuildMember> getMemberList() {
        List<GuildMember> list = new ArrayList<GuildMember>();
        for (GuildRelationEntry entry : relations) {
            if (!isLeaderOf(entry.getId())) {
                list.add(new GuildMember(entry.getName(), entry.getId(), entry.isViceLeader()));
            }
        }
        return list;
    }

    public boolean isLeaderOf(String playerId) {
        return leader != null && leader.getId() != null && leader.getId().equals(playerId);
    }

    public boolean isViceLeader(String playerId) {
        for (GuildRelationEntry entry : relations) {
            if (entry.isViceLeader() && entry.getId() != null && entry.getId().equals(playerId)) {
                return true;
            }
        }
        return false;
    }

    /** The leader and the vice leaders manage invitations and members. */
    public boolean canManage(Player player) {
        return player != null && (isLeaderOf(player.getName2()) || isViceLeader(player.getName2()));
    }
}
