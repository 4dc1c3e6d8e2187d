/*
 * Click listener for a task's Cancel button. Each click opens a Yes/No confirm dialog on the
 * stored stage, with Yes mapped to 1 and No to 0. It passes itself to a CancelConfirmListener,
 * which reads the task, NPC id and window kept here to cancel the task and close the window. The
 * click is then passed on to the superclass.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;

class CancelTaskListener extends ClickListener
{

	final com.badlogic.gdx.scenes.scene2d.Stage stage;
	final TaskData task;
	final int npcId;
	final Window window;

	public CancelTaskListener(com.badlogic.gdx.scenes.scene2d.Stage stage, TaskData task, int npcId, Window window)
	{
		this.stage = stage;
		this.task = task;
		this.npcId = npcId;
		this.window = window;
	}

	@Override
	public void clicked(InputEvent event, float x, float y)
	{
		DimDialogs.showConfirmDialog(
				stage,
				"Cancel Task",
				"Do you want to cancel this task? You will not receive any point if you cancel.",
				new String[]{"Yes", "No"},
				new Integer[]{1, 0},
				new CancelConfirmListener(this)
		);
		super.clicked(event, x, y);
	}
}
