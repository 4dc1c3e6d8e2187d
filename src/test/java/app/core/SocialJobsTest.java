/*
 * Drives the social features end to end. StandIn.fresh logs the client in as Alpha, and
 * StandIn.secondPlayer logs in Beta on a second connection and returns the list that collects what
 * Beta receives. Each test acts as Alpha through GameApi.EnchantActions or as Beta through
 * StandIn.sendAsSecond. It then polls with await until the effect shows in Alpha's Player, in the
 * Toasts chat and message logs, or in Beta's list. The login, both players and the server are
 * shared by all tests, so settle runs before each one, and every test that creates a guild ends
 * with that guild deleted or disbanded, leaving the next test guildless.
 */
package app.core;

import app.stub.Kept;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;

import static app.core.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

/** Private chat, following, friends, mutes, party, trade, guild (badge, leadership), notifications, rankings, GM messages, invisibility and the PvP mark, through the facade and the stand-in server. */
class SocialJobsTest {
    /**
     * Alpha, the client's own character.
     */
    private static Player player;
    /**
     * The client's Player object for Beta, found by name once Beta has logged in.
     */
    private static Player beta;
    /**
     * Messages received on Beta's connection; tests search it, and where only the latest of a kind
     * counts, reduce it to its last element.
     */
    private static List<Object> received;

    @BeforeAll
    static void logIn() {
        // The stand-in's GM characters.
        System.setProperty("gm", "Alpha,Beta");
        // Set before StandIn.fresh, so the property is in place when Alpha and Beta log in.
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
        // Beta's side is checked first; the echo into Alpha's own chat follows.
        await(() -> received.stream().anyMatch(m -> m instanceof MessageNotice && "psst".equals(((MessageNotice) m).text)));
        // The echo's sender must be the very Player object of Alpha, compared with ==.
        await(() -> line("psst").isPrivate() && line("psst").getSender() == player);
        // The answer is a private line from Beta to the own player, which opens its chat tab.
        PrivateMessagePacket answer = new PrivateMessagePacket();
        // Beta's packet names its recipient, Alpha.
        answer.name = "Alpha";
        answer.text = "back";
        StandIn.sendAsSecond(answer);
        // Arriving at Alpha, the line carries Beta as sender and Alpha's own Player as receiver.
        await(() -> line("back").isPrivate() && "Beta".equals(line("back").getSender().getName()) && line("back").getReceiver() == player);
    }

    @Test
    void localChatReachesAPlayerNearTheSender() {
        // Beta hears it beside Alpha.
        GameApi.EnchantActions.sendLocal(player, "near");
        // Beta's notice must name Alpha as its sender.
        await(() -> received.stream().anyMatch(m -> m instanceof MessageNotice && "near".equals(((MessageNotice) m).text)
                && "Alpha".equals(((MessageNotice) m).senderName)));
    }

    /**
     * Returns the first chat-log line whose text is exactly this one, or null until one arrives;
     * callers use it only inside await conditions.
     */
    private static ChatMessage line(String text) {
        return Arrays.stream(Toasts.getChatLog().toArray(ChatMessage.class)).filter(m -> text.equals(m.getText())).findFirst().orElse(null);
    }

    @Test
    void friendsAndMutedPlayersAreKeptByTheServer() {
        GameApi.EnchantActions.setFriend("Beta", null, true);
        GameApi.EnchantActions.setMuted("Beta", null, true);
        // The lists are matched (and /muted printed) by name: Beta shows as an online friend.
        await(() -> player.isFriendOnline(GameApi.world.getPlayerByName("Beta")) && player.isIgnored(GameApi.world.getPlayerByName("Beta"))
                && player.getMutedEntries().stream().anyMatch(f -> "Beta".equals(f.getId())));
        GameApi.EnchantActions.setFriend("Beta", null, false);
        GameApi.EnchantActions.setMuted("Beta", null, false);
        // Removing both entries must leave both lists empty, so no friend or mute carries into
        // other tests.
        await(() -> player.getFriends().isEmpty() && player.getMutedEntries().isEmpty());
    }

    @Test
    void anAcceptedPartyInvitationIsJoinedAndLeft() {
        // Beta's invitation to Alpha arrives as a TradeOfferPacket and shows up in Alpha's
        // getTrades list before it is answered.
        TradeOfferPacket invite = new TradeOfferPacket();
        invite.targetName = "Alpha";
        StandIn.sendAsSecond(invite);
        await(() -> !player.getTrades().isEmpty());
        GameApi.EnchantActions.answerPartyInvitation(player, beta, true);
        // Accepting puts Alpha itself among the party's members.
        await(() -> player.getParty() != null && player.getParty().isMember(player));
        // The party's notice is a party line, which opens the Party tab; party chat reaches Beta.
        await(() -> line("Alpha joined the party.").isParty());
        GameApi.EnchantActions.sendParty(player, "to the party");
        await(() -> received.stream().anyMatch(m -> m instanceof MessageNotice && "to the party".equals(((MessageNotice) m).text)));
        GameApi.EnchantActions.leaveParty(player);
        // Leaving sets the party back to null for the next party test.
        await(() -> player.getParty() == null);
    }

    @Test
    void aPartyInvitationIsWithdrawnAndAJoinedMemberRemoved() {
        GameApi.EnchantActions.inviteToParty(player, beta);
        // Inviting alone gives Alpha a party in which Beta is invited but not yet a member.
        await(() -> player.getParty().isInvited(beta));
        GameApi.EnchantActions.cancelPartyInvitation(player, beta);
        await(() -> !player.getParty().isInvited(beta));
        GameApi.EnchantActions.inviteToParty(player, beta);
        await(() -> player.getParty().isInvited(beta));
        // Beta accepts with a PlayerFlagPacket that names Alpha and carries flag true.
        PlayerFlagPacket accept = new PlayerFlagPacket();
        accept.targetName = "Alpha";
        accept.flag = true;
        StandIn.sendAsSecond(accept);
        await(() -> player.getParty().isMember(beta));
        GameApi.EnchantActions.removeFromParty(beta);
        await(() -> !player.getParty().isMember(beta));
        // Removing the member leaves the party in place, so Alpha leaves it to make getParty null
        // again.
        GameApi.EnchantActions.leaveParty(player);
        await(() -> player.getParty() == null);
    }

    @Test
    void aFollowedPlayerIsFollowedToTheTileHeLeft() {
        // Following is set first; the walk below gives Alpha a path of its own, which Beta's move
        // must replace.
        GameApi.EnchantActions.follow(beta);
        await(() -> player.getFollowTarget() == beta);
        // 96 pixels is three 32-pixel tiles to the right.
        ActionDispatcher.walkTo(player, (int) player.getX() + 96, (int) player.getY());
        await(player::hasPath);
        // Shifting a pixel position right by 5 gives its tile index for 32-pixel tiles; for Beta
        // at x = 320 the tile is 10.
        int tileX = (int) beta.getX() >> 5;
        int tileY = (int) beta.getY() >> 5;
        TapPacket tap = new TapPacket();
        // Beta taps two tiles to the right, (tileX + 2) << 5, for example tile 12 at x = 384.
        tap.x = (tileX + 2) << 5;
        tap.y = tileY << 5;
        StandIn.sendAsSecond(tap);
        // Alpha's path must end on the tile Beta stood on before moving, not on Beta's target.
        await(() -> {
            Metrics end = player.getPathList().get(player.getPathList().size() - 1);
            return end.x == tileX && end.y == tileY;
        });
    }

    @Test
    void rankingsArriveForTheRankWindow() {
        // Cleared first, so the await passes only on rankings sent after this request.
        GameApi.world.setRankings(null);
        GameApi.EnchantActions.refreshServers();
        await(() -> GameApi.world.getRankings() != null);
    }

    @Test
    void aServerMessageReachesEveryChat() {
        // Rests on the gm property set in logIn, which names Alpha.
        assertTrue(player.isAdmin());
        GameApi.EnchantActions.sendServerMessage("maintenance soon");
        // Beta gets the text as a ServerNotice, and Alpha's chat log shows it too.
        await(() -> received.stream().anyMatch(m -> m instanceof ServerNotice && "maintenance soon".equals(((ServerNotice) m).text)));
        await(() -> Arrays.stream(Toasts.getChatLog().toArray(ChatMessage.class)).anyMatch(m -> "maintenance soon".equals(m.getText())));
    }

    @Test
    void aClearWithoutAMapNameClearsTheChatOfTheGmsMap() {
        GameApi.EnchantActions.clearChat(null);
        // With a null map name, Beta's notice names Lunera, the map the GM is on.
        await(() -> received.stream().anyMatch(m -> m instanceof ServerNotice && "The chat of Lunera was cleared.".equals(((ServerNotice) m).text)));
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
        // The trade is open once Alpha's Player holds a MatchRule.
        await(() -> player.getMatchRule() != null);
    }

    @Test
    void goldOfferedInATradeGoesToThePartnerOnceBothAccept() {
        long money = player.getMoney();
        // Beta's money is read from the last PlayerSnapshot about Beta in its list; get() throws
        // if none has arrived.
        long betaMoney = received.stream().filter(m -> m instanceof PlayerSnapshot && ((PlayerSnapshot) m).id == beta.getId())
                .map(m -> ((PlayerSnapshot) m).money).reduce((a, b) -> b).get();
        GameApi.EnchantActions.requestTrade(beta);
        TradeOfferPacket back = new TradeOfferPacket();
        back.targetName = "Alpha";
        back.nameOnly = true;
        // Beta answers the request with a name-only TradeOfferPacket to Alpha.
        StandIn.sendAsSecond(back);
        await(() -> player.getMatchRule().getLevel() != null);
        // What the trade window's Gold and Finish do.
        player.getMatchRule().getFirst().setCount(100);
        player.getMatchRule().getFirst().setVisible(true);
        GameApi.EnchantActions.sendTradeUpdate(player);
        // Beta's side is sent as one reused packet: with itemId 1, Alpha sees Beta's side visible;
        // with itemId 2, sent after Alpha's side is active, the trade closes.
        TradeListingPacket betaSide = new TradeListingPacket();
        betaSide.partnerId = player.getId();
        betaSide.itemId = 1;
        StandIn.sendAsSecond(betaSide);
        await(() -> player.getMatchRule().getFirst().getCount() == 100 && player.getMatchRule().getSecond().isVisible());

        player.getMatchRule().getFirst().setActive(true);
        GameApi.EnchantActions.sendTradeUpdate(player);
        betaSide.itemId = 2;
        StandIn.sendAsSecond(betaSide);
        // Closing clears the MatchRule and takes the 100 offered from Alpha.
        await(() -> player.getMatchRule() == null && player.getMoney() == money - 100);
        // Beta's own MoneyUpdate must show its earlier balance plus the same 100.
        await(() -> received.stream().anyMatch(m -> m instanceof MoneyUpdate && ((MoneyUpdate) m).money == betaMoney + 100));
    }

    @Test
    void aReadNotificationIsMarkedRead() {
        // Waits until at least one notification has arrived, then marks the first one read.
        await(() -> !player.getBuffs().isEmpty());
        BuffEntry notification = player.getBuffs().get(0);
        GameApi.EnchantActions.markRead(notification);
        await(notification::isRead);
    }

    @Test
    void aGuildIsCreatedRenamedManagedAndDeleted() {
        // Gems come only from real-money purchases, which stay unpaid: the test gives them.
        Kept.setGems(StandIn.server, "Alpha", 750);
        GameApi.EnchantActions.createGuild("Knights");
        // 750 gems minus the creation leaves 250, shown through getCoins, so creating costs 500;
        // the rename then takes the other 250.
        await(() -> player.getGuild() != null && "Knights".equals(player.getGuild().getName()) && player.getBackpack().getCoins() == 250);
        GameApi.EnchantActions.renameGuild("Lords");
        await(() -> "Lords".equals(player.getGuild().getName()) && player.getBackpack().getCoins() == 0);

        // Inviting passes the player's name, no id and true; withdrawing passes no name, the
        // invitation's id and false.
        GameApi.EnchantActions.sendInvitation("Beta", null, true);
        awaitInvitation(player.getGuild().getId());
        // Beta accepts by sending the guild's id with flag true.
        LongFlagRequest accept = new LongFlagRequest();
        accept.value = player.getGuild().getId();
        accept.flag = true;
        StandIn.sendAsSecond(accept);
        await(() -> player.getGuild().getMemberList().stream().anyMatch(member -> "Beta".equals(member.getName())));
        GameApi.EnchantActions.setViceLeader("Beta", true);
        await(() -> player.getGuild().getMemberList().stream().anyMatch(member -> "Beta".equals(member.getName()) && member.isViceLeader()));
        GameApi.EnchantActions.removeMember("Beta");
        await(() -> player.getGuild().getMemberList().stream().noneMatch(member -> "Beta".equals(member.getName())));

        // Deleting leaves Alpha guildless for the later guild tests.
        GameApi.EnchantActions.deleteGuild();
        await(() -> player.getGuild() == null);
    }

    @Test
    void theLeaderSeesItsOpenInvitationAndWithdrawsIt() {
        Kept.setGems(StandIn.server, "Alpha", 500);
        GameApi.EnchantActions.createGuild("Owls");
        await(() -> player.getGuild() != null && "Owls".equals(player.getGuild().getName()));
        GameApi.EnchantActions.sendInvitation("Beta", null, true);
        // Here getMembers holds the open invitation, one entry named Beta, while getMemberList
        // holds the guild's members.
        await(() -> player.getGuild().getMembers().size() == 1);
        MutedPlayerEntry invitation = player.getGuild().getMembers().iterator().next();
        assertEquals("Beta", invitation.getName());
        // What the invitation's Remove does.
        GameApi.EnchantActions.sendInvitation(null, invitation.getId(), false);
        await(() -> player.getGuild().getMembers().isEmpty());
        // Beta's most recent ColorUpdate must list no guilds; orElse(false) keeps waiting until
        // such an update arrives.
        await(() -> received.stream().filter(m -> m instanceof ColorUpdate).reduce((first, last) -> last)
                .map(m -> ((ColorUpdate) m).guilds.isEmpty()).orElse(false));
        GameApi.EnchantActions.deleteGuild();
        await(() -> player.getGuild() == null);
    }

    @Test
    void guildRequestsWithTooFewGemsOrWhatTheDialogsRefuseChangeNothing() {
        // Cleared so the counts below start from zero.
        Toasts.getMessages().clear();
        // One gem short of the 500 that creating a guild takes.
        Kept.setGems(StandIn.server, "Alpha", 499);
        GameApi.EnchantActions.createGuild("Bears");
        await(() -> messages("enough gems") == 1);
        Kept.setGems(StandIn.server, "Alpha", 500);
        GameApi.EnchantActions.createGuild("Bears");
        await(() -> player.getGuild() != null);
        // Creation spent all 500, so the rename is refused too, bringing the count to 2.
        GameApi.EnchantActions.renameGuild("Cubs");
        await(() -> messages("enough gems") == 2);
        // 250 gems, the price of a rename, are enough from here on.
        Kept.setGems(StandIn.server, "Alpha", 250);
        // Two requests sent straight through the connector rather than the dialogs; they end in
        // one "actual guild name" message, and the name stays Bears.
        GameApi.connection.sendToggleName(" ");
        GameApi.connection.sendToggleText("Cubs");
        await(() -> messages("actual guild name") == 1);
        assertEquals("Bears", player.getGuild().getName());
        // The refused rename took no gems.
        GameApi.EnchantActions.renameGuild("Cubs");
        // The rename now succeeds and spends the 250, leaving 0.
        await(() -> "Cubs".equals(player.getGuild().getName()) && player.getBackpack().getCoins() == 0);
        GameApi.EnchantActions.deleteGuild();
        await(() -> player.getGuild() == null);
    }

    /** Waits until Beta holds an invitation of that guild. */
    private static void awaitInvitation(long guildId) {
        // Only Beta's latest ColorUpdate counts, and it must list the guild with this id.
        await(() -> received.stream().filter(m -> m instanceof ColorUpdate).reduce((first, last) -> last)
                .map(m -> ((ColorUpdate) m).guilds.stream().anyMatch(guild -> guild.id == guildId)).orElse(false));
    }

    /**
     * Counts the message-log lines that contain the text, so each refusal adds one.
     */
    private static long messages(String text) {
        return Arrays.stream(Toasts.getMessages().toArray(ChatMessage.class)).filter(m -> m.getText().contains(text)).count();
    }

    @Test
    void theAttackerOfAnUnmarkedPlayerCarriesTheWhiteSkullUntilHisMarkEnds() {
        // Beta switches to ATTACK_ALL and targets Alpha, who carries no mark, so Alpha's client
        // shows Beta with the white skull.
        StandIn.sendAsSecond(new AttackModePacket(AttackMode.ATTACK_ALL.value));
        TargetSelectPacket attack = new TargetSelectPacket();
        attack.targetId = player.getId();
        StandIn.sendAsSecond(attack);
        await(() -> beta.getSkull() == GuildBadgeRef.WHITE);
        // The mark ends with Beta's death; Beta is reborn.
        Kept.setHealth(StandIn.server, "Beta", 1);
        GameApi.EnchantActions.setAttackMode(AttackMode.ATTACK_ALL);
        GameApi.EnchantActions.setTarget(beta);
        // The skull is gone on Alpha's client once Beta has died.
        await(() -> beta.getSkull() == null);
        StandIn.sendAsSecond(new EmptyRequest());
    }

    @Test
    void anInvisibleGameMasterLeavesTheOthersWorldUntilShownAgain() {
        GameApi.EnchantActions.setInvisible(true);
        // Hiding reaches Beta as a LookupEntry with Alpha's id.
        await(() -> received.stream().anyMatch(m -> m instanceof LookupEntry && ((LookupEntry) m).playerId == player.getId()));
        // Snapshots of Alpha that Beta has received so far; showing again must add at least one.
        long shown = received.stream().filter(m -> m instanceof PlayerSnapshot && ((PlayerSnapshot) m).id == player.getId()).count();
        GameApi.EnchantActions.setInvisible(false);
        await(() -> received.stream().filter(m -> m instanceof PlayerSnapshot && ((PlayerSnapshot) m).id == player.getId()).count() > shown);
    }

    @Test
    void aGuildBadgeIsBoughtWithGemsAndTheLeaderHandsTheGuildOverAndLeaves() {
        // Gems come only from real-money purchases, which stay unpaid: the test gives them.
        Kept.setGems(StandIn.server, "Alpha", 1000);
        // 1000 gems: creation takes 500, the badge 250 and passing leadership 250, ending at 0.
        GameApi.EnchantActions.createGuild("Wolves");
        await(() -> player.getGuild() != null && "Wolves".equals(player.getGuild().getName()));
        // Reset so the await waits on the badge list this request brings.
        GameApi.world.setTextsReady(false);
        GameApi.EnchantActions.requestBadges();
        await(() -> GameApi.world.isReady() && !GameApi.world.getTexts().isEmpty());
        // Each badge offered has its picture in the badge atlas.
        TextureAtlas.TextureAtlasData atlas = new TextureAtlas.TextureAtlasData(Gdx.files.classpath("shared/badges/guildBadges.pack"),
                Gdx.files.classpath("shared/badges"), false);
        for (String badge : GameApi.world.getTexts()) {
            assertTrue(Arrays.stream(atlas.getRegions().toArray(TextureAtlas.TextureAtlasData.Region.class)).anyMatch(r -> badge.equals(r.name)));
        }
        String badge = GameApi.world.getTexts().get(0);
        GameApi.EnchantActions.changeBadge(badge);
        // The badge takes 250 of the 500 left, shown as getCoins() == 250.
        await(() -> player.getBackpack().getCoins() == 250 && player.getBadge() != null && badge.equals(player.getBadge().getIconName()));

        GameApi.EnchantActions.sendInvitation("Beta", null, true);
        awaitInvitation(player.getGuild().getId());
        LongFlagRequest accept = new LongFlagRequest();
        accept.value = player.getGuild().getId();
        accept.flag = true;
        StandIn.sendAsSecond(accept);
        await(() -> player.getGuild().getMemberList().stream().anyMatch(member -> "Beta".equals(member.getName())));
        // The new member carries the guild's badge on this client too.
        await(() -> beta.getBadge() != null && badge.equals(beta.getBadge().getIconName()));
        GameApi.EnchantActions.setViceLeader("Beta", true);
        await(() -> player.getGuild().isViceLeader("Beta"));
        GameApi.EnchantActions.passLeadership("Beta");
        // Passing leadership costs the last 250 and makes Beta the owner.
        await(() -> "Beta".equals(player.getGuild().getOwner().getName()) && player.getBackpack().getCoins() == 0);
        // The new owner no longer counts as vice leader.
        assertFalse(player.getGuild().isViceLeader("Beta"));
        // Alpha removes itself by its own name2 and so leaves the guild.
        GameApi.EnchantActions.removeMember(player.getName2());
        await(() -> player.getGuild() == null);
        // Beta disbands it: no guild is left for the other tests.
        StandIn.sendAsSecond(new ToggleTextPacket("Wolves"));
    }

    @Test
    void anotherGuildsInvitationIsAccepted() {
        // Beta gets the 500 gems a new guild needs, then founds Ravens and invites Alpha.
        Kept.setGems(StandIn.server, "Beta", 500);
        StandIn.sendAsSecond(new TogglePacket("Ravens"));
        StandIn.sendAsSecond(new TitlePacket("Alpha"));
        await(() -> player.getInvitations().stream().anyMatch(invitation -> "Ravens".equals(invitation.getName())));
        Invitation invitation = player.getInvitations().stream().filter(i -> "Ravens".equals(i.getName())).findFirst().get();
        // Guild lines counted before accepting, to see that accepting adds one.
        long guildLines = Arrays.stream(Toasts.getChatLog().toArray(ChatMessage.class)).filter(ChatMessage::isGuild).count();
        GameApi.EnchantActions.respondInvitation(invitation.getId(), true);
        await(() -> player.getGuild() != null && "Ravens".equals(player.getGuild().getName()));
        // The guild's notice is a guild line, which opens the Guild tab.
        await(() -> Arrays.stream(Toasts.getChatLog().toArray(ChatMessage.class)).filter(ChatMessage::isGuild).count() > guildLines);
        // Alpha leaves; Beta then disbands Ravens, so no guild remains.
        GameApi.EnchantActions.removeMember(player.getName2());
        await(() -> player.getGuild() == null);
        StandIn.sendAsSecond(new ToggleTextPacket("Ravens"));
    }
}
