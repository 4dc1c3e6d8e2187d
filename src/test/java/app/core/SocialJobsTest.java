package app.core;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;

import static app.core.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

/** Private chat, friends, mutes, party, trade, guild, notifications, rankings, GM messages and bans, through the facade and the stand-in server. */
class SocialJobsTest {
    private static Player player;
    private static Player beta;
    private static List<Object> received;

    @BeforeAll
    static void logIn() {
        player = StandIn.fresh();
        received = StandIn.secondPlayer();
        beta = GameApi.world.getPlayerByName("Beta");
    }

    /** Each test starts once the replies to the one before are handled. */
    @BeforeEach
    void settle() {
        StandIn.settle();
    }

    @Test
    void aPrivateMessageReachesOnlyItsRecipientAndComesBackToTheSender() {
        GameApi.EnchantActions.sendPrivate(player, beta, "psst");
        await(() -> received.stream().anyMatch(m -> m instanceof MessageNotice && "psst".equals(((MessageNotice) m).text)));
        await(() -> Arrays.stream(Toasts.getChatLog().toArray(ChatMessage.class)).anyMatch(m -> "psst".equals(m.getText())));
    }

    @Test
    void friendsAndMutedPlayersAreKeptByTheServer() {
        GameApi.EnchantActions.setFriend("Beta", null, true);
        GameApi.EnchantActions.setMuted("Beta", null, true);
        await(() -> player.getFriends().stream().anyMatch(f -> "Beta".equals(f.getName()))
                && player.getMutedEntries().stream().anyMatch(f -> "Beta".equals(f.getName())));
        GameApi.EnchantActions.setFriend("Beta", null, false);
        GameApi.EnchantActions.setMuted("Beta", null, false);
        await(() -> player.getFriends().isEmpty() && player.getMutedEntries().isEmpty());
    }

    @Test
    void anAcceptedPartyInvitationIsJoinedAndLeft() {
        TradeOfferPacket invite = new TradeOfferPacket();
        invite.targetName = "Alpha";
        StandIn.sendAsSecond(invite);
        await(() -> !player.getTrades().isEmpty());
        GameApi.EnchantActions.answerPartyInvitation(player, beta, true);
        await(() -> player.getParty() != null && player.getParty().isMember(player));
        GameApi.EnchantActions.leaveParty(player);
        await(() -> player.getParty() == null);
    }

    @Test
    void rankingsArriveForTheRankWindow() {
        GameApi.world.setRankings(null);
        GameApi.EnchantActions.refreshServers();
        await(() -> GameApi.world.getRankings() != null);
    }

    @Test
    void aServerMessageReachesEveryChat() {
        GameApi.EnchantActions.sendServerMessage("maintenance soon");
        await(() -> received.stream().anyMatch(m -> m instanceof ServerNotice && "maintenance soon".equals(((ServerNotice) m).text)));
        await(() -> Arrays.stream(Toasts.getChatLog().toArray(ChatMessage.class)).anyMatch(m -> "maintenance soon".equals(m.getText())));
    }

    @Test
    void aBannedPlayerIsSentAway() {
        GameApi.EnchantActions.setBanned("Beta", true);
        await(() -> received.stream().anyMatch(m -> m instanceof DisconnectNotice && !((DisconnectNotice) m).keepAlive));
    }

    @Test
    void aPlayerSentAwayByTheServerClosesItsLinks() {
        NetManager links = mock(NetManager.class);
        MainGame.getInstance().netManager = links;
        SettingsPacket ban = new SettingsPacket();
        ban.name = "Alpha";
        ban.enabled = true;
        StandIn.sendAsSecond(ban);
        verify(links, timeout(15000)).disconnect();
        assertEquals(ConnectionState.TO_CONNECT, GameApi.connection.getConnectState());
    }

    @Test
    void theClearedPartySummaryIsReportedAgain() {
        player.setRecordsLoaded(false);
        GameApi.EnchantActions.clearPartySummary();
        await(player::hasSessionData);
    }

    @Test
    void aTradeRequestOpensTheTradeWithItsPartner() {
        GameApi.EnchantActions.requestTrade(beta);
        await(() -> player.getMatchRule() != null);
    }

    @Test
    void aReadNotificationIsMarkedRead() {
        await(() -> !player.getBuffs().isEmpty());
        BuffEntry notification = player.getBuffs().get(0);
        GameApi.EnchantActions.markRead(notification);
        await(notification::isRead);
    }

    @Test
    void aGuildIsCreatedRenamedManagedAndDeleted() {
        GameApi.EnchantActions.createGuild("Knights");
        await(() -> player.getGuild() != null && "Knights".equals(player.getGuild().getName()));
        GameApi.EnchantActions.renameGuild("Lords");
        await(() -> "Lords".equals(player.getGuild().getName()));

        GameApi.EnchantActions.sendInvitation("Beta", null, true);
        await(() -> received.stream().anyMatch(m -> m instanceof ColorUpdate && !((ColorUpdate) m).guilds.isEmpty()));
        LongFlagRequest accept = new LongFlagRequest();
        accept.value = player.getGuild().getId();
        accept.flag = true;
        StandIn.sendAsSecond(accept);
        await(() -> player.getGuild().getMemberList().stream().anyMatch(member -> "Beta".equals(member.getName())));
        GameApi.EnchantActions.setViceLeader("Beta", true);
        await(() -> player.getGuild().getMemberList().stream().anyMatch(member -> "Beta".equals(member.getName()) && member.isViceLeader()));
        GameApi.EnchantActions.removeMember("Beta");
        await(() -> player.getGuild().getMemberList().stream().noneMatch(member -> "Beta".equals(member.getName())));

        GameApi.EnchantActions.deleteGuild();
        await(() -> player.getGuild() == null);
    }

    @Test
    void anInvisibleGameMasterLeavesTheOthersWorldUntilShownAgain() {
        GameApi.EnchantActions.setInvisible(true);
        await(() -> received.stream().anyMatch(m -> m instanceof LookupEntry && ((LookupEntry) m).playerId == player.getId()));
        long shown = received.stream().filter(m -> m instanceof PlayerSnapshot && ((PlayerSnapshot) m).id == player.getId()).count();
        GameApi.EnchantActions.setInvisible(false);
        await(() -> received.stream().filter(m -> m instanceof PlayerSnapshot && ((PlayerSnapshot) m).id == player.getId()).count() > shown);
    }
}
