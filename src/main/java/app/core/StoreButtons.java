package app.core;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/** The shop's buttons where the game has no in-app purchases. The desktop has no store: they are shown disabled. */
public class StoreButtons {

    public TextButton createPrimaryButton(Skin skin) {
        return createDisabled("No store on this device", skin);
    }

    public TextButton createSecondaryButton(Skin skin) {
        return createDisabled("Purchases are not available", skin);
    }

    private TextButton createDisabled(String text, Skin skin) {
        TextButton button = new TextButton(text, skin);
        button.setDisabled(true);
        return button;
    }
}
