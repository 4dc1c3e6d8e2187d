package app.core;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class GuildTest {

    private static Player player(String externalId) {
        Player player = new Player();
        player.setName(externalId);
        return player;
    }

    private static Guild guild() {
        Guild guild = new Guild(5, "Wolves", 1);
        guild.setLeader(new MutedPlayerEntry("lead", "Leader"));
        guild.setRelations(new HashSet<>(Arrays.asList(
                new GuildRelationEntry("lead", "Leader", GuildRelationEntry.MEMBER),
                new GuildRelationEntry("vice", "Vice", GuildRelationEntry.VICE_LEADER),
                new GuildRelationEntry("mem", "Member", GuildRelationEntry.MEMBER))));
        return guild;
    }

    @Test
    void leaderAndViceLeadersManageTheGuild() {
        Guild guild = guild();
        assertTrue(guild.canManage(player("lead")));
        assertTrue(guild.canManage(player("vice")));
        assertFalse(guild.canManage(player("mem")));
        assertTrue(guild.isLeaderOf("lead"));
        assertFalse(guild.isViceLeader("lead"));
    }

    @Test
    void theRosterLeavesTheLeaderOutAndSortsViceLeadersFirst() {
        List<GuildMember> members = guild().getMemberList();
        assertEquals(2, members.size());
        members.sort(new MemberComparator());
        assertEquals("vice", members.get(0).getId());
        assertTrue(members.get(0).isViceLeader());
    }

    @Test
    void thePlayersRankAndMembershipFollowItsGuild() {
        Player vice = player("vice");
        assertNull(vice.getGuildRank());
        vice.setGuild(guild());
        assertEquals("Vice Leader", vice.getGuildRank());
        assertTrue(vice.isMember(5));
        assertFalse(vice.isMember(6));
        assertFalse(vice.isLeader());
        Player lead = player("lead");
        lead.setGuild(guild());
        assertEquals("Leader", lead.getGuildRank());
    }
}
