package app.core;

import java.util.List;

/**
 * Sent by the server: all notifications.
 */
public class BuffList {
    public List<BuffAdd> buffs;

    public BuffList() {
    }

    public BuffList(List<BuffAdd> buffs) {
        this.buffs = buffs;
    }
}
