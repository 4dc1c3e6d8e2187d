/*
 * Forwards each change in checkBox's checked state to target.setEnabled; both fields must be set
 * before events arrive, or changed throws.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;

class CheckBoxListener extends ChangeListener {

    CheckBox checkBox;
    AutoConfig target;

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        target.setEnabled(checkBox.isChecked());
    }
}
