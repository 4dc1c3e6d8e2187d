/*
 * Click handler for the session tab's Clear button. It opens a Yes/No confirmation on the window's
 * stage, mapping Yes to 1 and No to 0, and passes itself to ClearSessionConfirmListener, which
 * reads its window and table fields.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;

class ClearSessionListener extends ClickListener {
    final SummaryWindow summaryWindow;
    final Table table;

    public ClearSessionListener(SummaryWindow summaryWindow, Table table) {
        this.summaryWindow = summaryWindow;
        this.table = table;
    }

    @Override
    public void clicked(InputEvent event, float xx, float yy) {
        DimDialogs.showConfirmDialog(summaryWindow.stage, "Clear Session Summary", "Do you really want to clear your Session Summary?", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ClearSessionConfirmListener(this));
    }

}
