package app.core;

/**
 * Sent by the server: an exchange offer: the item, its count and the items offered.
 */
public class TaskNotice {
    public int[] optionIds;
    public int itemId;
    public int count;

    public TaskNotice() {
    }

    public TaskNotice(int[] optionIds, int itemId, int count) {
        this.optionIds = optionIds;
        this.itemId = itemId;
        this.count = count;
    }
}
