package com.badlogic.gdx.scenes.scene2d.ui.custom;

import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Image button of a task: the image on the left, the task's name with a smaller second line
 * (its requirements) on the right.
 */
public class TaskImageTextButton extends ImageTextButton {

    public TaskImageTextButton(String name, String info, Skin skin, String styleName) {
        super(name, skin, styleName);
        Label infoLabel = new Label(info, skin);
        infoLabel.setFontScale(0.8f);
        clearChildren();
        add(getImage());
        Table texts = new Table();
        texts.add(getLabel()).left().row();
        texts.add(infoLabel).left();
        add(texts).growX().left();
    }
}
