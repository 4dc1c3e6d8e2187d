/*
 * Public fields only, with the implicit constructor, so each field starts at null, false or zero
 * until filled in.
 */
package app.core;

/**
 * Sent by the server: a chat message.
 */
public class MessageNotice {
    public String senderName;
    public String recipientName;
    public String text;
    public String channelName;
    public boolean whisper;
    public boolean broadcast;
    public boolean announcement;
    public int channel;
    public long partyId;
    public long guildId;
    public int mapX;
    public int mapY;
    public int mapZ;
}
