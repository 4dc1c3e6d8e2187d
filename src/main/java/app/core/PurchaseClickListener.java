/*
 * Handles the Buy button of a boost purchase dialog. A disabled button, as set during a logout
 * block, produces an error toast; otherwise a checkbox confirmation dialog opens.
 * PurchaseConfirmListener then reads this listener's fields (offer, price, donate and announce
 * boxes, dialog) to send the purchase and close the dialog. The price is fixed when the dialog is
 * built and is not recomputed on click.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;

class PurchaseClickListener extends ClickListener {
	
	final BoostOffer boost;

	final int price;
	
 	final TextButton confirmButton;
 	
 	final CheckBox donateBox;
 	
 	final CheckBox announceBox; 
 	
 	final Window window;
 	
	final OutfitShopWindow shopWindow;

	public PurchaseClickListener(OutfitShopWindow shopWindow, TextButton buyButton,
			BoostOffer offer, int price, CheckBox donateBox2, CheckBox announceBox2, Window dialog) {
		this.shopWindow = shopWindow;
		confirmButton = buyButton;
		boost = offer;
		this.price = price;
		donateBox = donateBox2;
		announceBox = announceBox2;
		window = dialog;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		
		        if(confirmButton.isDisabled()) {
		        	
						Toasts.show(MessageKey.YOU_CANT_WHILE_LOGOUT_BLOCKED.text,
								ShopStyles.errorColor);
				} else {
		          DimDialogs.showCheckboxConfirmDialog(shopWindow.stage, "Confirmation required", "Please confirm your purchase of " + boost.amount + "x " + boost.name,       
		        		  new PurchaseConfirmListener(this));
				}
		   }
}
