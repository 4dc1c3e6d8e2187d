package app.core;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PartyTest {

    private static Player player(String name) {
        Player p = new Player();
        p.setName(name);
        return p;
    }

    private static Party party(long id, Player leader, Player... members) {
        Party party = new Party();
        party.setId(id);
        party.setLeader(leader);
        for (Player member : members) {
            party.getMembers().add(member);
        }
        return party;
    }

    @Test
    void membershipAndClosing() {
        Player leader = player("lead");
        Player member = player("mem");
        Player invited = player("inv");
        Player stranger = player("out");
        Party party = party(7, leader, member);
        party.getInvited().add(invited);

        assertTrue(party.isMember(member));
        assertFalse(party.isMember(invited));
        assertTrue(party.isInvited(invited));
        assertTrue(party.includes(leader));
        assertTrue(party.includes(invited));
        assertFalse(party.includes(stranger));
        assertTrue(party.isActive());

        // a leader left alone closes the party
        Party alone = party(8, leader);
        assertTrue(alone.isClosed());
        assertFalse(alone.isActive());
        // a newer state of the same party equals the older one
        assertEquals(party, party(7, stranger));
    }

    @Test
    void leadershipFollowsThePlayersParty() {
        Player leader = player("lead");
        Player member = player("mem");
        Party party = party(3, leader, member);
        leader.setPendingTrade(party);
        member.setPendingTrade(party);

        assertTrue(Party.isLeader(leader));
        assertFalse(Party.isLeader(member));
        assertTrue(Party.isLeaderOf(leader, member));
        assertFalse(Party.isLeaderOf(member, leader));
        assertFalse(Party.isLeader(player("solo")));
    }

    @Test
    void invitationsAreKeptPerLeaderAndDroppedByIdOrLeader() {
        Player me = player("me");
        Player leaderA = player("a");
        Player leaderB = player("b");
        me.getTrades().add(party(1, leaderA));
        me.getTrades().add(party(2, leaderB));

        assertTrue(Party.isInvitedBy(me, leaderA));
        assertSame(me.getTrades().get(1), me.getPartyInvitation(leaderB));

        me.refreshParty(1);
        assertFalse(Party.isInvitedBy(me, leaderA));
        assertTrue(Party.isInvitedBy(me, leaderB));

        me.updatePlayer(leaderB);
        assertTrue(me.getTrades().isEmpty());
        assertTrue(me.isPartyDirty());
    }
}
