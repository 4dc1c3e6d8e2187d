package app.core;

/**
 * Sent by the client: a trade request (nameOnly), a trade cancel (playerTextOnly), a guild badge
 * change (pvpFlag; name: the badge), a party invitation, or a shared map position (values x, y,
 * z).
 */
public class TradeOfferPacket {
    public String playerName;
    public String targetName;
    public long partyId;
    public boolean trade;
    public boolean nameOnly;
    public boolean playerTextOnly;
    public boolean pvpFlag;
    public String name;
    public int firstValue;
    public int secondValue;
    public int thirdValue;
}
