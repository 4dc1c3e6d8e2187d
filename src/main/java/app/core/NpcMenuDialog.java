/*
 * Fills the class-change window when InfoPanel asks for its content: it reads the player and the
 * NPC the player is talking to, lets openNpcWindow make the frame, then adds one button per named
 * vocation. Buttons sit two to a row. A click opens a Yes/No confirm, and only Yes sends the class
 * and the NPC on to the server and closes the window.
 */
package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

/**
 * The change-class NPC's window: one button per vocation; the player's own is disabled. A
 * confirmed choice is sent with the NPC; the server answers with the new class.
 */
public class NpcMenuDialog extends InfoPanel {

    public NpcMenuDialog(Batch batch) {
        super(batch);
    }

    /** The content of this NPC's window, built once on opening (InfoPanel's frame). */
    @Override
    public void buildInfo() {
        final Player player = GameApi.world.getPlayer();
        final Npc npc = player.getInteractingNpc();
        Table dialog = openNpcWindow(npc);
        // With no frame from openNpcWindow there is nothing to fill, so the method builds nothing.
        if (dialog == null) {
            return;
        }

        Table content = new Table(skin);
        Label info = new Label("Choose the vocation you want to change to.", skin);
        info.setWrap(true);
        content.add(info).colspan(2).width(500).padBottom(20).row();

        int count = 0;
        for (final CharacterClass characterClass : CharacterClass.values()) {
            final String name = CharacterClass.nameForCode(characterClass.code);
            // A class without a display name is no vocation a player can take.
            if (name.isEmpty()) continue;
            TextButton button = new TextButton(name, skin, "regular");
            // The player's current class shows as checked and disabled and gets no listener, so it
            // can never be sent as a change.
            if (characterClass == player.getCharacterClass()) {
                button.setChecked(true);
                button.setDisabled(true);
            } else {
                button.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        DimDialogs.showConfirmDialog(stage, "Change class", "Do you really want to become a " + name + "?",
                                new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                                    @Override
                                    public void result(Integer result) {
                                        // The confirm maps Yes to 1 and No to 0, so only Yes acts;
                                        // No just closes the confirm.
                                        if (result == 1) {
                                            // The NPC captured when the window was built goes
                                            // along with the class; the new class arrives later in
                                            // the server's answer.
                                            GameApi.EnchantActions.changeClass(characterClass, npc);
                                            dispose();
                                        }
                                    }
                                });
                    }
                });
            }
            content.add(button).size(180, 40).pad(5);
            // The count rises only for buttons actually added, so rows break after every second
            // shown vocation: with three named classes, the first two share a row and the third
            // starts the next.
            if (++count % 2 == 0) content.row();
        }
        dialog.add(content).colspan(2).expandX().row();
        // This empty cell takes the spare height, which keeps the buttons at the top of the frame.
        dialog.add().expandY().row();
    }
}
