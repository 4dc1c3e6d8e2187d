/*
 * Handles the answer of the outfit confirm dialog: on Yes it sends an outfit request with the home
 * NPC's id and the click listener's four flags.
 */
package app.core;

import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

class OutfitClickConfirmListener implements ConfirmDialogListener<Integer>
{
    final OutfitClickListener clickListener;

    public OutfitClickConfirmListener(OutfitClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void result(Integer result)
    {
        // Yes carries 1 and No carries 0, so only Yes sends the request.
        if(result == 1)
        {
            GameApi.EnchantActions.requestOutfit(OutfitDialog.getPlayer(clickListener.dialog).getInfo().id, clickListener.one, clickListener.two, clickListener.three, clickListener.four);
        }
    }
}
