/*
 * On each show, adds a full-screen table holding a disconnect message and a stage-wide click
 * listener that asks the game's netManager to choose an account.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class OfflineScreen extends StageScreen {
    private Label label;

    @Override
    public void show() {
        super.show();

        var table = new Table();
        table.setFillParent(true);
        stage.addActor(table);
        label = new Label("You are disconnect due to offline training. Click to choose an account to login.", skin);
        // The listener sits on the stage, so a click anywhere, not only on the label, starts
        // account selection, once per click.
        stage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MainGame.getInstance().netManager.chooseAccount();
            }
        });
        table.add(label).expandX().center().row();
    }
}
