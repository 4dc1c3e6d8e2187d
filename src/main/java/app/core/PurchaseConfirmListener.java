/*
 * After a confirmed purchase, sends the boost offer with its stored price and the donate and
 * announce choices through the game client, then closes the buy dialog.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.CheckboxConfirmDialogListener;

class PurchaseConfirmListener implements CheckboxConfirmDialogListener {
	
	final PurchaseClickListener outer;
	
	public PurchaseConfirmListener(PurchaseClickListener purchaseClickListener) {
		outer = purchaseClickListener;
	}

	@Override
	 public void success() {
	      GameApi.client.buyOffer(outer.boost, outer.price, outer.donateBox.isChecked(), outer.announceBox.isChecked());
    	outer.window.remove();
		 }
}
