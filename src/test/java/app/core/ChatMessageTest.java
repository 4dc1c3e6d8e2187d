package app.core;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ChatMessageTest {

    @Test
    void tabFlagsAndAddresseesPickTheChannel() {
        Player sender = new Player();
        Player recipient = new Player();
        Party party = new Party();
        Guild guild = new Guild(1, "g", 0);

        ChatMessage local = new ChatMessage("hi", false, true, false, null, null, null, null, "");
        assertTrue(local.isLocal());
        assertFalse(local.isPublic() || local.isTrade() || local.isPrivate() || local.isParty() || local.isGuild());

        ChatMessage direct = new ChatMessage("psst", false, false, false, sender, recipient, null, null, "");
        assertTrue(direct.isPrivate());
        assertSame(recipient, direct.getReceiver());

        ChatMessage toParty = new ChatMessage("go", false, false, false, sender, recipient, party, null, "");
        assertTrue(toParty.isParty());
        assertFalse(toParty.isPrivate());

        ChatMessage toGuild = new ChatMessage("gg", false, false, false, sender, null, null, guild, "");
        assertTrue(toGuild.isGuild());
        assertTrue(toGuild.isGuildMessage());
    }

    @Test
    void overheadChannelsAndMapLinks() {
        Player sender = new Player();
        sender.setPosition(64, 96);
        ChatMessage yell = new ChatMessage("hey", true, false, false, sender, null, null, null, "");
        yell.setChannel(ChatMessage.YELL);
        assertTrue(yell.isYell());
        assertFalse(yell.isSay() || yell.isWhisper());
        // without a shared position the line stands where the sender spoke
        assertFalse(yell.isLink());
        assertEquals(64, yell.getX());
        assertEquals(96, yell.getY());

        yell.setMapX(300);
        yell.setMapY(400);
        yell.setMapZ(7);
        assertTrue(yell.isLink());
        assertEquals(300, yell.getX());
        assertEquals(7, yell.getZ());
    }

    @Test
    void linesExpireAfterTheirLifetimeUnlessPersistent() {
        Player sender = new Player();
        ChatMessage say = new ChatMessage("a", true, false, false, sender, null, null, null, "");
        say.advance(ChatMessage.LIFETIME + 0.1f);
        assertTrue(say.isExpired());

        ChatMessage kept = new ChatMessage("b", false, true, false, null, null, null, null, "");
        kept.setPersistent(true);
        kept.advance(ChatMessage.LIFETIME + 0.1f);
        assertFalse(kept.isExpired());

        ChatMessage gone = new ChatMessage("c", true, false, false, sender, null, null, null, "");
        sender.setRemoved(true);
        assertTrue(gone.isExpired());
    }
}
