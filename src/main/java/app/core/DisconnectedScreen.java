/*
 * Full-screen message screen shown after a disconnect. A centred label explains it, and a click
 * anywhere on the stage opens CharacterSelectScreen. The constructor flag switches to the wording
 * about another character; the no-argument constructor leaves it false.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class DisconnectedScreen extends StageScreen {
    private Label statusLabel;
    private boolean otherCharacterLogin;

    public DisconnectedScreen() {

    }
    public DisconnectedScreen(boolean otherCharacterLogin) {
        this.otherCharacterLogin = otherCharacterLogin;
    }
    @Override
    public void show() {
        super.show();
        Table table = new Table();
        table.setFillParent(true);
        stage.addActor(table);
        // The listener sits on the stage, not the label, so any click counts; while
        // GameApi.EnchantActions is busy the click is ignored and must be repeated.
        stage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                if (!GameApi.EnchantActions.isBusy()) {
                    MainGame.getInstance().setScreen(new CharacterSelectScreen());
                }
            }
        });


        statusLabel = new Label("You have been disconnected due to a login in another client.", skin);
        if (otherCharacterLogin) {
            statusLabel.setText("You have been disconnected due to a login in other character in another client.");
        }
        table.add(statusLabel).expand().center();
    }

}
