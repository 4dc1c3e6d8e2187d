/*
 * Shows the house the world holds in a top dialog, titled with the house's name, with its
 * description in a wrapped label inside a vertical-only scroll pane. update calls show2 each time,
 * and show2 builds the content only while the screen is not yet shown. buildContent disposes the
 * screen when the world holds no house. dispose also clears the world's house.
 */
package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * The description screen of the house the player looks at (/house). It shows while the world
 * holds a house; closing it clears that house.
 */
public class HouseScreen extends BaseDialog {

    public HouseScreen(Batch batch) {
        this.batch = batch;
    }

    @Override
    public void dispose() {
        // Only a shown screen clears the world's house and disposes the dialog; before show2 has
        // run, this does nothing.
        if (shown) {
            GameApi.world.setHouse(null);
            super.dispose();
        }
    }

    @Override
    public void update() {
        show2();
        super.update();
    }

    @Override
    public void show2() {
        // update calls show2 on every update, so this guard makes only a call while not shown go
        // on to build the dialog.
        if (shown) return;
        super.show2();
        buildContent();
    }

    public void buildContent() {
        House house = GameApi.world.getHouse();
        // With no house in the world there is nothing to show, so the screen closes itself instead
        // of building an empty dialog.
        if (house == null) {
            dispose();
            return;
        }
        // A house with no name gets the title "House"; the dialog is 600 by 360.
        Table dialog = showTopDialog(house.name != null ? house.name : "House", 600, 360, false, false, this, false, true);
        stage.addActor(dialog);
        dialog.row().expandX();

        Table labelPanel = new Table();
        Label label = new Label(house.description != null ? house.description : "", skin);
        label.setWrap(true);
        ScrollPane scrollPane = new ScrollPane(labelPanel, skin, "list");
        // Horizontal scrolling is off, so the wrapped label takes the pane's width and long text
        // scrolls only vertically.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setOverscroll(false, false);
        labelPanel.add(label).padLeft(5).top().left().growX().row();
        // An empty cell that grows vertically takes the spare height, keeping a short description
        // at the top of the pane.
        labelPanel.add().growY().row();
        dialog.add(scrollPane).padTop(10).colspan(2).grow();
    }
}
