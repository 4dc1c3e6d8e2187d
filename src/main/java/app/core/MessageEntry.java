/*
 * Holds a message's title, subtitle, highlight flag, icon and attached actor plus a running
 * elapsed time; Lombok generates the plain getters and the actor setter, and the highlight flag
 * only chooses the color.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import lombok.Getter;
import lombok.Setter;

public class MessageEntry {
    @Setter
    private com.badlogic.gdx.scenes.scene2d.Actor actor;

    @Getter
    private String title;
    @Getter
    private String subtitle;
    private boolean highlighted;

    @Getter
    private Element icon;
    @Getter
    private float elapsed = 0;

    public MessageEntry() {

    }

    /**
     * Highlighted entries use Color.SALMON, others Color.SKY.
     */
    public Color getColor() {
        return highlighted ? Color.SALMON : Color.SKY;
    }

    public MessageEntry(String title, String subtitle, boolean highlighted, Element icon) {
        this.title = title;
        this.subtitle = subtitle;
        this.highlighted = highlighted;
        this.icon = icon;
    }

    /**
     * Adds rather than replaces, so per-frame deltas sum to the total time since 0.
     */
    public void addElapsed(float elapsed) {
        this.elapsed += elapsed;
    }

    public com.badlogic.gdx.scenes.scene2d.Actor getActor() {
        return actor;
    }
}
