/*
 * Shows a dialog for the player's home Npc while it is deliverable. Its Deliver button asks for
 * confirmation, then calls deliverItem with the Npc's details id. update calls show2 on every
 * call; show2 returns at once while shown, so the content is built only once per showing.
 * buildContent disposes instead when there is no home or it is not deliverable. dispose acts only
 * when shown, and then clears the player's home.
 */
package app.core;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

public class DeliverDialog extends BaseDialog {

	private Npc delivery;

	public DeliverDialog(Batch batch) {
		this.batch = batch;
	}

	private void addConfirmListener(TextButton destroy, String title, String message) {
		destroy.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Yes maps to 1 and No to 0; only 1 triggers delivery. delivery is read when the
				// answer arrives, so it is the Npc from the last buildContent.
				DimDialogs.showConfirmDialog(stage, title, message, new String[] { "Yes", "No" },
                        new Integer[] { 1, 0 }, new ConfirmDialogListener<Integer>() {
							@Override
							public void result(Integer result) {
								if (result == 1) GameApi.actions.deliverItem(delivery.getDetails().id);
							}
						});
				super.clicked(event, x, y);
			}
		});
	}

	private void addDeliverListener(TextButton destroy) {
		addConfirmListener(destroy, "", "Do you have something to deliver?");

	}

	@Override
	public void dispose() {
		if (shown) {
			player.setHome(null);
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
		if(shown) {
			return;
		}
		// The player is fetched before super.show2 so buildContent sees it; with a null player
		// nothing is built.
		player = GameApi.game.getPlayer();
		super.show2();
		buildContent();
	}
	
	public void buildContent() {
		if(player == null) {
			return;
		}
		delivery = player.getHome();
		if (delivery == null || !delivery.getDetails().isDeliverable()) {
			dispose();
			return;
		}
		Table dialogTable = showTopDialog(delivery.getTitle(), 600, 500, false, false, this, true, true);
		// Clearing the stage removes earlier actors, leaving the new dialog table as its only
		// actor.
		stage.clear();
		stage.addActor(dialogTable);
		dialogTable.row().expandX();
		
		Table contentTable = new Table();

		Table topTable = new Table(skin);
		topTable.defaults().expandX().pad(10);
		String content = delivery.getDetails().description;
		Label contentLabel = new Label(content, skin);
		contentLabel.setWrap(true);
		topTable.add(contentLabel).padBottom(10).left().width(500).grow().row();

		Table centerTable = new Table(skin);
		centerTable.defaults().pad(2);
		TextButton destroy = new TextButton("Deliver", skin);
		addDeliverListener(destroy);
		centerTable.add(destroy).size(180, 40);
		// An empty cell that takes the second column next to the button.
		centerTable.add();
		topTable.add(centerTable).row();

		contentTable.add(topTable).top().expand().grow();
		contentTable.add().expand();

		dialogTable.add(contentTable).colspan(2).expandX().row();
		dialogTable.add().expandY().row();
		
	}

	private Player player;

}
