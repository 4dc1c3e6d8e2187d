/*
 * Opens a Yes/No confirm dialog on the outfit dialog's stage when its button is clicked. It keeps
 * the dialog, texts and four flags for OutfitClickConfirmListener, which reads them after the
 * player answers.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;

class OutfitClickListener extends ClickListener
{

    final OutfitDialog dialog;
    final String title;
    final String message;
    /**
     * These four flags go unchanged, in this order, to GameApi.EnchantActions.requestOutfit.
     */
    final boolean one;
    final boolean two;
    final boolean three;
    final boolean four;

    public OutfitClickListener(OutfitDialog dialog, String title, String message, final boolean one, final boolean two, final boolean three, final boolean four)
    {
        this.dialog = dialog;
        this.title = title;
        this.message = message;
        this.one = one;
        this.two = two;
        this.three = three;
        this.four = four;
    }

    @Override
    public void clicked(InputEvent event, float x, float y)
    {

        // Yes maps to 1 and No to 0; the confirm listener sends the request only on 1.
        DimDialogs.showConfirmDialog(OutfitDialog.getStage(dialog), title, message, new String[]
        { "Yes", "No" }, new Integer[]
        { 1, 0 }, new OutfitClickConfirmListener(this));

        super.clicked(event, x, y);
    }

}
