package app.core;

/**
 * Sent by the server: one character of an account.
 */
public class CharacterEntry {
    public String name;
    public String externalId;
    public int classCode;
    public int level;
    public int serverId;
    public boolean deleted;
    public int outfitType;
    public int outfitColor;
    public boolean addon1;
    public boolean addon2;
    public float red;
    public float green;
    public float blue;
    public float alpha;
}
