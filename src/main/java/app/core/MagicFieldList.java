package app.core;

import java.util.List;

/**
 * Sent by the server: all magic fields around the own player.
 */
public class MagicFieldList {
    public List<MagicField> fields;

    public MagicFieldList() {
    }

    public MagicFieldList(List<MagicField> fields) {
        this.fields = fields;
    }
}
