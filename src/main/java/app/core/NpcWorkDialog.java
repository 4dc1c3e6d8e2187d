package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * The window of an NPC whose job is work: it shows the NPC's text, as the info panel does.
 */
public class NpcWorkDialog extends InfoPanel {

    public NpcWorkDialog(Batch batch) {
        super(batch);
    }
}
