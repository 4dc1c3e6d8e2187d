package app.core;

import com.badlogic.gdx.graphics.Color;

/**
 * One chat line. The tab flags (public, local, trade), a recipient (private), a party or a guild
 * decide which chat tabs show it; the channel (say, whisper, yell) decides whether it also shows
 * above the sender. A shared map position turns it into a link.
 */
public class ChatMessage {
    public static final int SAY = 1;
    public static final int WHISPER = 2;
    public static final int YELL = 3;
    /** Seconds a line stays above its sender. */
    public static final float LIFETIME = 4f;

    private String text;
    private final boolean toPublic;
    private final boolean toLocal;
    private final boolean toTrade;
    private final Player sender;
    private final Player recipient;
    private final Party party;
    private final Guild guild;
    private final String channelName;
    private int channel;
    private int mapX;
    private int mapY;
    private int mapZ;
    private final int x;
    private final int y;
    private final int floor;
    private Color color;
    private float age;
    private boolean isNew = true;
    private boolean shown;
    private boolean processed;
    private boolean persistent;
    private boolean system;

    public ChatMessage(String text, boolean toPublic, boolean toLocal, boolean toTrade, Player sender, Player recipient,
                       Party party, Guild guild, String channelName) {
        this.text = text;
        this.toPublic = toPublic;
        this.toLocal = toLocal;
        this.toTrade = toTrade;
        this.sender = sender;
        this.recipient = recipient;
        this.party = party;
        this.guild = guild;
        this.channelName = channelName;
        // the sender's place when it spoke, where the line shows overhead
        this.x = sender != null ? (int) sender.getX() : 0;
        this.y = sender != null ? (int) sender.getY() : 0;
        this.floor = sender != null ? sender.getFloor() : 0;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Player getSender() {
        return sender;
    }

    public Player getRecipient() {
        return recipient;
    }

    public Player getReceiver() {
        return recipient;
    }

    public boolean isPublic() {
        return toPublic;
    }

    public boolean isLocal() {
        return toLocal;
    }

    public boolean isTrade() {
        return toTrade;
    }

    public boolean isParty() {
        return party != null;
    }

    public boolean isGuild() {
        return guild != null;
    }

    /** Addressed to one player and to no party or guild. */
    public boolean isPrivate() {
        return recipient != null && party == null && guild == null;
    }

    public boolean isPartyMessage() {
        return isParty();
    }

    public boolean isGuildMessage() {
        return isGuild();
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean isSay() {
        return channel == SAY;
    }

    public boolean isWhisper() {
        return channel == WHISPER;
    }

    public boolean isYell() {
        return channel == YELL;
    }

    public void setMapX(int mapX) {
        this.mapX = mapX;
    }

    public void setMapY(int mapY) {
        this.mapY = mapY;
    }

    public void setMapZ(int mapZ) {
        this.mapZ = mapZ;
    }

    public boolean hasMapLocation() {
        return mapX > 0 || mapY > 0;
    }

    public boolean isLink() {
        return hasMapLocation();
    }

    /** The shared map position of a link, else where the sender stood. */
    public int getX() {
        return hasMapLocation() ? mapX : x;
    }

    public int getY() {
        return hasMapLocation() ? mapY : y;
    }

    public int getZ() {
        return hasMapLocation() ? mapZ : floor;
    }

    public int getFloor() {
        return floor;
    }

    /** White unless set; server lines yellow, private lines sky blue. */
    public Color getColor() {
        if (color != null) {
            return color;
        }
        return system ? Color.YELLOW : isPrivate() ? Color.SKY : Color.WHITE;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public float getAge() {
        return age;
    }

    public void advance(float delta) {
        age += delta;
    }

    /** Past its lifetime, unless persistent, or its sender has left. */
    public boolean isExpired() {
        return (!persistent && age > LIFETIME) || (sender != null && sender.isRemoved());
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }
}
