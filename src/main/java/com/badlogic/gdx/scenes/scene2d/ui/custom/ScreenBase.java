package com.badlogic.gdx.scenes.scene2d.ui.custom;

import com.badlogic.gdx.Screen;

/**
 * A screen that is also told when the device screen itself changes size (MainGame.resizeScreen).
 */
public abstract class ScreenBase implements Screen {

    public abstract void onScreenResize(float width, float height);
}
