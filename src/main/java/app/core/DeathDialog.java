/*
 * Builds a death window with a heading, a message, a centred cyan note and a "Reborn" button.
 * Clicking the button calls setFlagX(false) on the player, requests a respawn and disposes the
 * dialog. The shown check makes repeat calls do nothing while the dialog is up.
 */
package app.core;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.Batch;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.kotcrab.vis.ui.widget.VisWindow;

public class DeathDialog extends BaseDialog{

	public DeathDialog(final Batch g){
		super();
		this.batch = g;
	}
	
	Player player;
	@Override
	public void show2() {
		if(shown) return;
		// The player is stored here because the Reborn click listener reads this field later.
		player = GameApi.ClientHolder.getPlayer();
		super.show2();
	}
	public void showDeathWindow(){
		if(shown) return;
		show2();
		final VisWindow window = showPlainDialog("You are dead", 0,0, true, false, this, false);
		stage.addActor(window);
		Actor actor = new TextButton("Reborn",skin);
		actor.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				player.setFlagX(false);
				GameApi.EnchantActions.respawn();
				super.clicked(event, x, y);
				// The dialog is disposed last, after the flag is cleared and the respawn is
				// requested.
				DeathDialog.this.dispose();
			}


		});

		Label message = new Label("You are dead, you must reborn to continue",skin);
		window.row();
		window.add(message).center().padBottom(60).row();
		Label note = new Label("Your loot is protected from being drop till level 60.\nAfter that level, You can protect your death by using a Blessing.",skin);
		// 1 is libGDX's Align.center, which centres each line of the two-line note.
		note.setAlignment(1);
		note.setColor(Color.CYAN);
		window.add(note).center().padBottom(80).row();
		
		window.row();
		window.add(actor).size(150, 40).center();
		window.row();
		window.pack();
	}
}
