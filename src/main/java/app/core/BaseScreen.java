package app.core;

import com.badlogic.gdx.Screen;

/**
 * Base of the program's screens and dialogs: every callback does nothing until a subclass
 * overrides it. show2 and update are the dialog's show and per-frame draw (see BaseDialog).
 */
public class BaseScreen implements Screen {

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }

    public void show2() {
    }

    public void update() {
    }
}
