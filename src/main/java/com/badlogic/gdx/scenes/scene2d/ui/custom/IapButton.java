/*
 * A button labelled with a store SKU. When it is built with the skin-only constructor, a change
 * event asks the game's purchase manager to buy that SKU. updateFromManager looks the SKU up in
 * the manager. It disables the button with "Not available" when there is no product information,
 * and otherwise enables it with the local name and price.
 */
package com.badlogic.gdx.scenes.scene2d.ui.custom;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import app.core.MainGame;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class IapButton extends TextButton
{
    private final String sku;

    public IapButton(Skin skin, String sku) {
        super(sku, skin);
        this.sku = sku;
        addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                buyItem();
            }
        });
    }

    public IapButton(Skin skin, String style, String sku) {
        super(sku, skin, style);
        this.sku = sku;
    }

    private void buyItem()
    {
        MainGame.getInstance().purchaseManager.purchase(sku);
    }

    public void setBought(boolean bought)
    {
        setDisabled(true);
    }

    public void updateFromManager()
    {
        String text;
        Information product = MainGame.getInstance().purchaseManager.getInformation(sku);
        // Both a missing lookup and the UNAVAILABLE marker count as unavailable.
        if(product == null || product.equals(Information.UNAVAILABLE))
        {
            setDisabled(true);
            text = "Not available";
        }
        else
        {
            setDisabled(false);
            text = product.getLocalName() + " " + product.getLocalPricing();
        }
        setText(text);
    }
}
