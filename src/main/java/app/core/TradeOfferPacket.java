package app.core;

/**
 * Sent by the client: a party or trade request about another player.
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
