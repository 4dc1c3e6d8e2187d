/*
 * An image text button tied to an ItemSlot2 whose tint act() recomputes every frame while the
 * slot's alternate item is the mana-block equipment. The player must be in the world. The colours
 * default to light gray, white and yellow in each constructor and can be replaced through setters.
 * A Stack supplied by setStack receives a half-scale label that updateTopLabel creates on first
 * use, so setStack must come first.
 */
package com.badlogic.gdx.scenes.scene2d.ui.custom;

import app.core.Equipment;
import app.core.GameApi;
import app.core.ItemSlot2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.kotcrab.vis.ui.VisUI;

public class ItemSpellImageTextButton extends ImageTextButton
{
    private Stack stack;
    private Label topLabel;
    private ItemSlot2 actionType;
    private Color disabledColor;
    private Color enabledColor;
    private Color activeColor;

    public ItemSpellImageTextButton(String text, ImageTextButton.ImageTextButtonStyle style)
    {
        super(text, style);
        this.disabledColor = Color.LIGHT_GRAY;
        this.enabledColor = Color.WHITE;
        this.activeColor = Color.YELLOW;
    }
    
    public ItemSlot2 getActionType() 
    {
        return actionType;
    }

    public void setActionType(ItemSlot2 type)
    {
        this.actionType = type;
    }

    public ItemSpellImageTextButton(String text, Skin skin)
    {
        super(text, skin);
        this.disabledColor = Color.LIGHT_GRAY;
        this.enabledColor = Color.WHITE;
        this.activeColor = Color.YELLOW;
    }
    

    public ItemSpellImageTextButton(String text, Skin skin, String styleName)
    {
        super(text, skin, styleName);
        this.disabledColor = Color.LIGHT_GRAY;
        this.enabledColor = Color.WHITE;
        this.activeColor = Color.YELLOW;
    }

    @Override
    public void act(float delta)
    {
        // Disabled buttons and slots without the mana-block alternate keep whatever colour they
        // already have.
        if(!isDisabled() && actionType != null && actionType.hasAltItem() && 
                actionType.getAltItem().equals(Equipment.MANA_BLOCK))
        {  
            // While the player is mana blocked: activeColor with more than 5 s left, else
            // disabledColor; otherwise enabledColor.
            if(GameApi.world.getPlayer().isManaBlocked())
            {
                // The test is strict, so exactly 5.0 s left already gives the disabled colour.
                if(GameApi.world.getPlayer().getManaBlockTime() > 5.0f)
                {
                    setColor(activeColor);
                } else
                {
                    setColor(disabledColor);
                }
            }
            else
            {
                setColor(enabledColor);
            }
        }
        
        super.act(delta);
    }
    
    public Color getDisabledColor()
    {
        return disabledColor;
    }
    
    public Color getEnabledColor()
    {
        return enabledColor;
    }

    public Stack getStack()
    {
        return stack;
    }

    public Label getTopLabel()
    {
        return topLabel;
    }
    
    public void setDisabledColor(Color disabledColor)
    {
        this.disabledColor = disabledColor;
        
    }

    public void setEnabledColor(Color enabledColor)
    {
        this.enabledColor = enabledColor;
    }

    public void setStack(Stack stack)
    {
        this.stack = stack;
    }

    public void setTopLabel(Label topLabel)
    {
        this.topLabel = topLabel;
    }

    public void updateTopLabel(String string)
    {
        // The first call creates the label and adds it to the stack; later calls only change its
        // text.
        if (topLabel == null)
        {
            topLabel = new Label(string, VisUI.getSkin());
            // top-right alignment for both label and text
            topLabel.setAlignment(18, 18);
            // Half scale keeps the corner label small over the button image.
            topLabel.setFontScale(0.5f);
            stack.add(topLabel);
        }
        topLabel.setText(string);
    }
}
