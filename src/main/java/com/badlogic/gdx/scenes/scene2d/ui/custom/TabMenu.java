/*
 * Keeps every tab button both in the table row and in its own list, so that setActiveButtons can
 * check exactly the buttons it is given and uncheck all the others without firing their change
 * events. The addTo methods place the whole row across the full width of a parent table and then
 * end that row.
 */
package com.badlogic.gdx.scenes.scene2d.ui.custom;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.kotcrab.vis.ui.VisUI;

/**
 * A row of tab buttons; the active ones are shown checked, the others unchecked. A submenu row
 * has the bar background.
 */
public class TabMenu extends Table {
    /**
     * Only buttons added through addButton land here, in order; a button put in with plain add is
     * never checked or unchecked by setActiveButtons.
     */
    private final Array<Button> buttons = new Array<>();

    public TabMenu() {
        this(VisUI.getSkin());
    }

    public TabMenu(boolean submenu) {
        this();
        if (submenu) {
            setBackground("bar-10p");
        }
    }

    public TabMenu(Skin skin) {
        super(skin);
    }

    public Cell<Button> addButton(Button button) {
        buttons.add(button);
        return add(button);
    }

    public Cell<Button> addButton(Button button, float width) {
        return addButton(button).width(width);
    }

    public void setActiveButton(Button button) {
        setActiveButtons(button);
    }

    /**
     * Buttons are matched by identity: one not in the row is ignored, and an empty call unchecks
     * every tab.
     */
    public void setActiveButtons(Button... active) {
        for (Button button : buttons) {
            boolean on = false;
            for (Button a : active) {
                on |= a == button;
            }
            // Change events are turned off only around setChecked, so switching tabs from code
            // does not re-run the buttons' own ChangeListeners; a click by the user still fires
            // them.
            button.setProgrammaticChangeEvents(false);
            button.setChecked(on);
            button.setProgrammaticChangeEvents(true);
        }
    }

    public void addTo(Table table) {
        table.add(this).growX().row();
    }

    public void addTo(Table table, int colspan) {
        table.add(this).colspan(colspan).growX().row();
    }
}
