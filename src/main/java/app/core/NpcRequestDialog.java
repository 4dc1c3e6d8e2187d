package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * The window of an NPC whose job is a request: it shows the NPC's text, as the info panel does.
 */
public class NpcRequestDialog extends InfoPanel {

    public NpcRequestDialog(Batch batch) {
        super(batch);
    }
}
