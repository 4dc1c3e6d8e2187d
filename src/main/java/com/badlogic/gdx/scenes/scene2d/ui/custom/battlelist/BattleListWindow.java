/*
 * A VisWindow whose title bar is replaced by a row holding a lock toggle, a flexible spacer and
 * two caller-supplied toggle buttons. The lock state lives in Toasts: clicking the toggle flips
 * it, then refreshes the window. Refreshing makes the window fixed and shows the locked icon in
 * white when the flag is set, or movable and resizable with the open icon in yellow otherwise.
 */
package com.badlogic.gdx.scenes.scene2d.ui.custom.battlelist;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.core.Toasts;
import app.core.Scrolls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.kotcrab.vis.ui.widget.VisWindow;

public class BattleListWindow extends VisWindow {
    /**
     * Copies of the library constants, so tinting never touches the shared Color.WHITE or
     * Color.YELLOW.
     */
    private Color
            colorLocked = new Color(Color.WHITE), 
    colorUnlocked = new Color(Color.YELLOW);

    private final ImageButton buttonFixMap;

    public BattleListWindow(String title, Button togglePlayers, Button toggleMonsters, int topPad) {
        super(title, "minimap2");

        // Removes the default title label so the custom control row fills the title bar.
        getTitleTable().clearChildren();
        padTop(topPad);

        Table table = new Table();

        buttonFixMap = new ImageButton(new ImageButton.ImageButtonStyle());
        buttonFixMap.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Writes the inverse of the flag the refresh reads, so each click flips the lock
                // state.
                Toasts.setAutoLoot(!Toasts.isMessageBar());
                refreshFixMapButton(BattleListWindow.this);
            }
        });

        // Runs once so the initial icon and movability match the stored state before the first
        // click.
        refreshBtnFixMap();

        table.add(buttonFixMap).size(38).left().padTop(5);
        // An empty growing cell pushes the two toggles to the right edge.
        table.add().growX();
        table.add(togglePlayers).size(38, 38).padTop(5);
        table.add(toggleMonsters).size(38, 38).padLeft(5).padTop(5);
        getTitleTable().add(table).top().left().growX();
    }

    private void refreshBtnFixMap() {
        setMovable(!Toasts.isMessageBar());
        setResizable(!Toasts.isMessageBar());
        if (buttonFixMap != null) {
            if (Toasts.isMessageBar()) {
                // The style was created solely for this button, so swapping imageUp changes only
                // this button's icon.
                buttonFixMap.getStyle().imageUp = Scrolls.createSquareDrawable(40,
                        "hudLocked");
                buttonFixMap.setColor(colorLocked);
            } else {
                buttonFixMap.getStyle().imageUp = Scrolls.createSquareDrawable(40, "hudOpen");
                buttonFixMap.setColor(colorUnlocked);
            }
        }
    }

    public static void refreshFixMapButton(BattleListWindow battleListWindow) {
        battleListWindow.refreshBtnFixMap();
    }

}
