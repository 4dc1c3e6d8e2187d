package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.kotcrab.vis.ui.widget.VisTextField;
import com.kotcrab.vis.ui.widget.VisWindow;

/**
 * Lets a player without a name choose one, or a player allowed to rename pick a new one
 * (GameHud's "Name" button). The server answers with the new display name or an error, which
 * Toasts.showNameError shows.
 */
public class NameDialog extends BaseDialog {
    private final GameHud hud;

    public NameDialog(GameHud hud, Batch batch) {
        this.hud = hud;
        this.batch = batch;
    }

    @Override
    public void show2() {
        if (shown) return;
        super.show2();
        Player player = GameApi.ClientHolder.getPlayer();
        String title = player != null && player.needsName() ? "Choose your name" : "Change your name";
        VisWindow window = showCenteredDialog(title, 420, 200, false, false, this, false, true);

        final VisTextField nameField = new VisTextField("");
        nameField.setMessageText("Name");
        TextButton okButton = new TextButton("OK", skin);
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                submit(nameField.getText());
            }
        });
        nameField.setTextFieldListener(new VisTextField.TextFieldListener() {
            @Override
            public void keyTyped(VisTextField textField, char c) {
                if (c == '\r' || c == '\n') {
                    submit(textField.getText());
                }
            }
        });

        window.add(new Label("Enter the name other players will see:", skin)).pad(5).row();
        window.add(nameField).growX().pad(5).row();
        window.add(okButton).width(120).pad(5);
        stage.addActor(window);
        stage.setKeyboardFocus(nameField);
    }

    /**
     * An empty name only shows a tip; otherwise the request is sent and the dialog closes.
     */
    private void submit(String text) {
        String name = text == null ? "" : text.trim();
        if (name.isEmpty()) {
            Toasts.addTipPlain("Please enter a name.");
            return;
        }
        GameApi.EnchantActions.changeName(name);
        dispose();
    }

    @Override
    public void dispose() {
        if (shown) {
            super.dispose();
            hud.clearNameDialog();
        }
    }
}
