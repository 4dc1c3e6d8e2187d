/*
 * A map window with the "minimap2" style whose title bar is rebuilt as one row: a lock toggle on
 * the left, a growing gap, then eight 38-pixel buttons supplied by the caller. The toggle flips a
 * global flag through Toasts. refreshBtnFixMap mirrors that flag: while it is on, the window
 * cannot be dragged and shows a white locked icon; while it is off, it shows a yellow open icon.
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

public class FullMapWindow extends VisWindow
{
    private final ImageButton buttonFixMap;
    private Color colorLocked = new Color(Color.WHITE);
    private Color colorUnlocked = new Color(Color.YELLOW);

	public FullMapWindow(String title, Button btn1, Button btn2, Button btn3, Button btn4, Button btn5, Button btn6, Button btn7, Button btn8, int height)
	{
		super(title,"minimap2");
        getTitleTable().clearChildren();
        // Top padding of height pixels reserves room for the rebuilt title row.
        padTop(height);
        Table table1 = new Table();

        this.buttonFixMap = new ImageButton(new ImageButton.ImageButtonStyle());
        buttonFixMap.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Inverts the stored flag, then redraws the icon from the new value.
                Toasts.setShowMinimap(!Toasts.isFlagOn());
                refreshBtnFixMap();
            }


        });
        refreshBtnFixMap();
        table1.add(buttonFixMap).size(38).padTop(5).left();
        // An empty growing cell pushes the remaining buttons to the right edge.
        table1.add().growX();
        // The left padding groups the buttons as btn1, btn2–3, btn4–5, btn6–7 and btn8.
        table1.add(btn1).padTop(5).size(38, 38).padRight(20);
        table1.add(btn2).padTop(5).size(38, 38);
        table1.add(btn3).padTop(5).size(38, 38).padLeft(5);
        table1.add(btn4).padTop(5).size(38, 38).padLeft(20);
        table1.add(btn5).padTop(5).size(38, 38).padLeft(5);
        table1.add(btn6).padTop(5).size(38, 38).padLeft(20);
        table1.add(btn7).padTop(5).size(38, 38).padLeft(5);
        table1.add(btn8).padTop(5).size(38, 38).padLeft(10);
        getTitleTable().add(table1).top().left().growX();

        this.setResizable(false);
	}

    /**
     * Also called from the constructor after buttonFixMap is assigned; it changes imageUp on the
     * button's own style object to a 40-pixel drawable.
     */
    private void refreshBtnFixMap()
    {
        setMovable(!Toasts.isFlagOn());
        if (this.buttonFixMap == null) return;
        if (Toasts.isFlagOn())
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
