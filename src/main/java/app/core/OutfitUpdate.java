package app.core;

/**
 * Sent by the server: the own player's heal and find targets and the rune it creates.
 */
public class OutfitUpdate {
    public PlayerRef head;
    public PlayerRef body;
    public PlayerRef legs;
    public PlayerRef feet;
    public PlayerRef detail;
    public int weaponId;
}
