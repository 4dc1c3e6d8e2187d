package app.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Shown when the server asks for a login; relog is set when a login failed and must be
 * tried again. A click anywhere lets the player choose an account to login.
 */
public class LoginScreen extends StageScreen {
    private final boolean relog;

    public LoginScreen() {
        this(false);
    }

    public LoginScreen(boolean relog) {
        this.relog = relog;
    }

    @Override
    public void show() {
        super.show();
        Table table = new Table();
        table.setFillParent(true);
        stage.addActor(table);
        Label label = new Label(relog ? "The login failed. Click to login again."
                : "Click to choose an account to login.", skin);
        stage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MainGame.getInstance().netManager.chooseAccount();
            }
        });
        table.add(label).expandX().center().row();
    }
}
