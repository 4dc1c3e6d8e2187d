/*
 * Copies a check box's checked state into the settings' enabled flag each time scene2d reports a
 * change on that box.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;

/**
 * Both fields must be assigned before the first change event, or changed throws a
 * NullPointerException.
 */
class CheckBoxListener2 extends ChangeListener {
    CheckBox checkBox;
    AutoConfig settings;

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        this.settings.setEnabled(this.checkBox.isChecked());
    }
}
