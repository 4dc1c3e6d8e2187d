package app.core;

import app.stub.Kept;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;

import static app.core.StandIn.await;

/** Private chat, following, friends, mutes, party, trade, guild (badge, leadership), notifications, rankings, GM messages and invisibility, through the facade and the stand-in server. */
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

    /** No link of this class's stand-in outlives it. */
    @AfterAll
    static void stop() {
        StandIn.stop();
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
    void aPartyInvitationIsWithdrawnAndAJoinedMemberRemoved() {
        GameApi.EnchantActions.inviteToParty(player, beta);
        await(() -> player.getParty().isInvited(beta));
        GameApi.EnchantActions.cancelPartyInvitation(player, beta);
        await(() -> !player.getParty().isInvited(beta));
        GameApi.EnchantActions.inviteToParty(player, beta);
        await(() -> player.getParty().isInvited(beta));
        PlayerFlagPacket accept = new PlayerFlagPacket();
        accept.targetName = "Alpha";
        accept.flag = true;
        StandIn.sendAsSecond(accept);
        await(() -> player.getParty().isMember(beta));
        GameApi.EnchantActions.removeFromParty(beta);
        await(() -> !player.getParty().isMember(beta));
        GameApi.EnchantActions.leaveParty(player);
        await(() -> player.getParty() == null);
    }

    @Test
    void aFollowedPlayerIsFollowedToTheTileHeLeft() {
        GameApi.EnchantActions.follow(beta);
        await(() -> player.getFollowTarget() == beta);
        ActionDispatcher.walkTo(player, (int) player.getX() + 96, (int) player.getY());
        await(player::hasPath);
        int tileX = (int) beta.getX() >> 5;
        int tileY = (int) beta.getY() >> 5;
        TapPacket tap = new TapPacket();
        tap.x = (tileX + 2) << 5;
        tap.y = tileY << 5;
        StandIn.sendAsSecond(tap);
        await(() -> {
            Metrics end = player.getPathList().get(player.getPathList().size() - 1);
            return end.x == tileX && end.y == tileY;
        });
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
    void goldOfferedInATradeGoesToThePartnerOnceBothAccept() {
        long money = player.getMoney();
        long betaMoney = received.stream().filter(m -> m instanceof PlayerSnapshot && ((PlayerSnapshot) m).id == beta.getId())
                .map(m -> ((PlayerSnapshot) m).money).reduce((a, b) -> b).get();
        GameApi.EnchantActions.requestTrade(beta);
        TradeOfferPacket back = new TradeOfferPacket();
        back.targetName = "Alpha";
        back.nameOnly = true;
        StandIn.sendAsSecond(back);
        await(() -> player.getMatchRule().getLevel() != null);
        // What the trade window's Gold and Finish do.
        player.getMatchRule().getFirst().setCount(100);
        player.getMatchRule().getFirst().setVisible(true);
        GameApi.EnchantActions.sendTradeUpdate(player);
        TradeListingPacket betaSide = new TradeListingPacket();
        betaSide.partnerId = player.getId();
        betaSide.itemId = 1;
        StandIn.sendAsSecond(betaSide);
        await(() -> player.getMatchRule().getFirst().getCount() == 100 && player.getMatchRule().getSecond().isVisible());

        player.getMatchRule().getFirst().setActive(true);
        GameApi.EnchantActions.sendTradeUpdate(player);
        betaSide.itemId = 2;
        StandIn.sendAsSecond(betaSide);
        await(() -> player.getMatchRule() == null && player.getMoney() == money - 100);
        await(() -> received.stream().anyMatch(m -> m instanceof MoneyUpdate && ((MoneyUpdate) m).money == betaMoney + 100));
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

    @Test
    void aGuildBadgeIsBoughtWithGemsAndTheLeaderHandsTheGuildOverAndLeaves() {
        GameApi.EnchantActions.createGuild("Wolves");
        await(() -> player.getGuild() != null && "Wolves".equals(player.getGuild().getName()));
        GameApi.world.setTextsReady(false);
        GameApi.EnchantActions.requestBadges();
        await(() -> GameApi.world.isReady() && !GameApi.world.getTexts().isEmpty());
        // Gems come only from real-money purchases, which stay unpaid: the test gives them.
        Kept.setGems(StandIn.server, "Alpha", 250);
        GameApi.EnchantActions.changeBadge(GameApi.world.getTexts().get(0));
        await(() -> player.getBackpack().getCoins() == 0);

        GameApi.EnchantActions.sendInvitation("Beta", null, true);
        LongFlagRequest accept = new LongFlagRequest();
        accept.value = player.getGuild().getId();
        accept.flag = true;
        StandIn.sendAsSecond(accept);
        await(() -> player.getGuild().getMemberList().stream().anyMatch(member -> "Beta".equals(member.getName())));
        GameApi.EnchantActions.passLeadership("Beta");
        await(() -> "Beta".equals(player.getGuild().getOwner().getName()));
        GameApi.EnchantActions.removeMember(player.getName2());
        await(() -> player.getGuild() == null);
        // Beta disbands it: no guild is left for the other tests.
        StandIn.sendAsSecond(new ToggleTextPacket("Wolves"));
    }

    @Test
    void anotherGuildsInvitationIsAccepted() {
        StandIn.sendAsSecond(new TogglePacket("Ravens"));
        StandIn.sendAsSecond(new TitlePacket("Alpha"));
        await(() -> player.getInvitations().stream().anyMatch(invitation -> "Ravens".equals(invitation.getName())));
        Invitation invitation = player.getInvitations().stream().filter(i -> "Ravens".equals(i.getName())).findFirst().get();
        GameApi.EnchantActions.respondInvitation(invitation.getId(), true);
        await(() -> player.getGuild() != null && "Ravens".equals(player.getGuild().getName()));
        GameApi.EnchantActions.removeMember(player.getName2());
        await(() -> player.getGuild() == null);
        StandIn.sendAsSecond(new ToggleTextPacket("Ravens"));
    }
}
