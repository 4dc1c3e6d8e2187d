package app.core;

/**
 * Sent by the server: the eight HUD action slots of the own player.
 */
public class StatsUpdate {
    public SlotEntry head;
    public SlotEntry body;
    public SlotEntry legs;
    public SlotEntry feet;
    public SlotEntry detail1;
    public SlotEntry detail2;
    public SlotEntry detail3;
    public SlotEntry detail4;
}
