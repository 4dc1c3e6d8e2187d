/*
 * Handles the answer from the cancel dialog. Answer 1 cancels the parent's task for its NPC id and
 * removes the parent's window, and any other answer does nothing.
 */
package app.core;

import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

class CancelConfirmListener implements ConfirmDialogListener<Integer>
{

	final CancelTaskListener parent;

	public CancelConfirmListener(CancelTaskListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void result(Integer obj)
	{
		if (obj == 1)
		{
			GameApi.EnchantActions.cancelTask(parent.task, parent.npcId);
			parent.window.remove();
		}
	}
}
