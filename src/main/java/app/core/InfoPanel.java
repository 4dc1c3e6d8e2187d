/*
 * Shows a dialog with the text of the session's home NPC in a wrapped, vertically scrolling label.
 * update calls show2 every frame, and show2 builds the dialog only once. When there is no home NPC
 * or it has no text, the panel disposes itself instead.
 */
package app.core;
import com.badlogic.gdx.graphics.g2d.Batch;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class InfoPanel extends BaseDialog {

    private Player session;
    private Npc target;
    private Label infoLabel;

    public InfoPanel(Batch game) {
        this.batch = game;
    }

    @Override
    public void dispose() {
        // Only a shown panel clears the session's home and disposes; before that, dispose does
        // nothing.
        if (shown) {
            session.setHome(null);
            super.dispose();
        }
    }

    @Override
    public void update() {
        // Each frame tries show2, which returns early once shown is set.
        show2();
        super.update();
    }

    @Override
    public void show2() {
        if (shown) return;

        // session is fetched before super.show2 and buildInfo, which reads it.
        session = GameApi.ClientHolder.getPlayer();

        super.show2();
        buildInfo();
    }

    /** Opens the window's frame titled with the given NPC; closes and gives null when there is none. */
    protected Table openNpcWindow(Npc npc) {
        if (npc == null) {
            dispose();
            return null;
        }
        Table dialog = showTopDialog(npc.getTitle(), 600, 360, false, false, this, false, true);
        stage.addActor(dialog);
        dialog.row().expandX();
        return dialog;
    }

    public void buildInfo() {
        target = session.getHome();

        if ((target == null) || !(target.getInfo().hasText())) {
            dispose();
            return;
        }
        Table dialog = showTopDialog(target.getName(), 600, 360, false, false, this, false, true);
        stage.addActor(dialog);
        dialog.row().expandX();

        final Table labelPanel = new Table();

        // Concatenating "" turns the text into a String, so a null text shows as "null".
        infoLabel = new Label((target.getInfo().text + ""), skin);
        infoLabel.setWrap(true);

        final ScrollPane scrollPane = new ScrollPane(labelPanel, skin, "list");
        // Scrolling is vertical only, so long text wraps to the width instead of scrolling
        // sideways.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setupFadeScrollBars(0.02f, 0);
        scrollPane.setFlingTime(0.2f);
        scrollPane.setOverscroll(false, false);

        labelPanel.add(infoLabel).padLeft(5).top().left().growX().row();
        // The empty growing row keeps short text at the top.
        labelPanel.add().growY().row();

        dialog.add(scrollPane).padTop(10).colspan(2).grow();
    }
}
