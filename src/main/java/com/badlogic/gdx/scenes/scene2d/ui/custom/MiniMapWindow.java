/*
 * A minimap window built like the full map window, but its title row holds only the toggle plus
 * the caller's lock and close buttons. The toggle inverts the blur flag through
 * Toasts.setShowLabels. refreshBtnFixMap then makes the window immovable with a white locked icon
 * while that flag is on, and movable with a yellow open icon while it is off.
 */
package com.badlogic.gdx.scenes.scene2d.ui.custom;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.core.Toasts;
import app.core.Scrolls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.kotcrab.vis.ui.widget.VisWindow;

public class MiniMapWindow extends VisWindow
{
    private final ImageButton buttonFixMap;
    private Color colorLocked = new Color(Color.WHITE);
    private Color colorUnlocked = new Color(Color.YELLOW);

	public MiniMapWindow(String title, Button lock, Button close, int height)
	{
		super(title,"minimap2");
        getTitleTable().clearChildren();
        padTop(height);
        Table table1 = new Table();
        
        this.buttonFixMap = new ImageButton(new ImageButton.ImageButtonStyle());
        buttonFixMap.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // The new value is the inverse of isBlurOn, and the refresh reads isBlurOn again,
                // so the icon follows whatever Toasts actually stored.
                Toasts.setShowLabels(!Toasts.isBlurOn());
                refreshBtnFixMap();
            }


        });
        refreshBtnFixMap();
        table1.add(buttonFixMap).size(38).padTop(5).left();
        table1.add().growX();
        // The lock and close buttons sit at the right, separated by 5 pixels.
        table1.add(lock).padTop(5).size(38, 38);
        table1.add(close).padLeft(5).padTop(5).size(38, 38);
        getTitleTable().add(table1).top().left().growX();
        this.setResizable(false);

	}   

    private void refreshBtnFixMap()
    {
        setMovable(!Toasts.isBlurOn());
        if (this.buttonFixMap == null) return;
        if (Toasts.isBlurOn())
        {
            buttonFixMap.getStyle().imageUp =  Scrolls.createSquareDrawable(40, "hudLocked");
            buttonFixMap.setColor(colorLocked);

        } else
        {
            buttonFixMap.getStyle().imageUp =  Scrolls.createSquareDrawable(40, "hudOpen");
            buttonFixMap.setColor(colorUnlocked);

        }
    }
}
