/*
 * Hosts a scene2d Stage for modal VisUI windows drawn over the game. show2 builds the stage once
 * on a ScaledViewport sized 480x288 times Toasts.getSensitivity, or clears it on later calls, then
 * registers it in the global InputMultiplexer. update lays the stage out again when the
 * sensitivity changes and then acts and draws, and dispose releases the stage and unregisters it.
 * The dialog and window builders return modal windows that close in one of two ways, set by
 * finalEscapeCloseEnabled: either only the window is removed or the whole dialog is disposed.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.VisWindowCenter;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.VisWindowTopCenter;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.VisWindow;

public class BaseDialog extends BaseScreen implements Toggleable, CloseCallback {

    protected Stage stage;
    /**
     * Set by show2 and cleared by dispose. It makes a second dispose do nothing and stops outside
     * clicks from closing anything while the dialog is hidden.
     */
    protected boolean shown;
    protected Batch batch;
    protected Viewport camera;
    /**
     * When true, show2 still builds and lays out the stage but does not add it to the input
     * multiplexer, so it draws without getting input.
     */
    protected boolean noStage = false;
    /**
     * Sensitivity the viewport was last sized for; update compares the current value against it to
     * detect a change.
     */
    protected float lastScale = 0;
    protected Skin skin;

    @Override
    public boolean isEnabled() {
        // Reports enabled only while the dialog is not shown.
        return !shown;
    }

    public boolean isShown() {
        return shown;
    }

    public Stage getStage() {
        return stage;
    }

    public InputProcessor getInputProcessor() {
        return stage;
    }

    /**
     * A change of the device screen's size lays the dialog out again.
     */
    public void onScreenResize(float width, float height) {
        resize((int) width, (int) height);
    }

    @Override
    public void dispose() {
        // Because of the shown check, the stage is disposed and removed from the multiplexer once
        // only, however often dispose is called.
        if (shown) {
            shown = false;
            // A failure while disposing is logged and swallowed, so the stage is still removed
            // from input handling afterwards.
            try {
                stage.dispose();
            }catch (Exception e){
                GameApi.world.log("error","dsdes");
            }
            ((InputMultiplexer) Gdx.input.getInputProcessor()).removeProcessor(stage);
        }
    }

    @Override
    public void update() {
        // The viewport is resized only on a change, not every frame; for example, a sensitivity
        // going from 1 to 1.5 resizes the world to 720x432 on the next update.
        if (lastScale != Toasts.getSensitivity()) {
            lastScale = Toasts.getSensitivity();
            resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }

        stage.act();
        // Applying this viewport before drawing restores its GL viewport, which another viewport
        // may have changed since the last frame.
        stage.getViewport().apply();
        stage.draw();
    }

    @Override
    public void show2() {
        // The stage is created once and then reused; later calls only clear its actors, so windows
        // from an earlier showing do not stay.
        if(stage==null){
            lastScale = Toasts.getSensitivity();
            // World size scales with sensitivity: 480x288 at 1.0, 960x576 at 2.0.
            camera = new ScaledViewport(480f * Toasts.getSensitivity(), 288f * Toasts.getSensitivity());
            stage = new Stage(camera, batch) {

                @Override
                public void draw() {
                    // Unlike Stage.draw, this override neither applies the camera nor calls
                    // batch.begin or end, so the shared batch must already be drawing when update
                    // runs.
                    if (!getRoot().isVisible())
                        return;
                    getRoot().draw(batch, 1f);
                }

            };
            camera.getCamera().update();
            // The batch projection must follow the camera, or the stage draws at stale coordinates.
            batch.setProjectionMatrix(camera.getCamera().combined);
        }
        else {
            stage.clear();
        }

        skin = VisUI.getSkin();

        // Resizing here fits the new or cleared stage to the current screen before it starts
        // getting input.
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        // Index 0 puts the stage ahead of every other processor, so an open dialog sees input
        // first. The global input processor must be an InputMultiplexer or the cast throws.
        if (!noStage) {
            ((InputMultiplexer) Gdx.input.getInputProcessor()).addProcessor(0, stage);
        }

        shown = true;
    }

    @Override
    public void resize(final int width, final int height) {
        if (stage != null) {
            // A 0x0 size would collapse the viewport, so that resize is ignored and the previous
            // layout is kept.
            if(width==0 && height==0){
                return;
            }
            lastScale = Toasts.getSensitivity();
            stage.getViewport().setWorldSize(480f * Toasts.getSensitivity(), 288f * Toasts.getSensitivity());
            ((ScaledViewport)stage.getViewport()).setTargetWidth(480f * Toasts.getSensitivity());
            ((ScaledViewport)stage.getViewport()).setTargetHeight(288f * Toasts.getSensitivity());
            // The true flag centers the camera on the world, and the batch projection below then
            // picks up that camera.
            stage.getViewport().update(width, height, true);
            camera.getCamera().update();
            batch.setProjectionMatrix(camera.getCamera().combined);
        }
    }

    /**
     * Builds a modal, fixed, fading-in window with a centered title; isMidScreen picks
     * VisWindowCenter over VisWindowTopCenter. A close button is added only when showCloseButton
     * is set.
     */
    public VisWindow createDialog(String styleName, String name, float width, float height, boolean fillParent, boolean finalEscapeCloseEnabled, CloseCallback finalEscapeCloseListener, boolean hideOnOutsideClick, boolean showCloseButton, boolean isMidScreen) {
        VisWindow window = isMidScreen ? new VisWindowCenter(styleName, name) : new VisWindowTopCenter(styleName, name);
        window.addAction(Actions.fadeIn(1f));
        // Alignment 1 is Align.center.
        window.getTitleLabel().setAlignment(1);
        Table titleTable = window.getTitleTable();

        window.setWidth(width);
        window.setHeight(height);
        window.setModal(true);
        window.setMovable(false);
        window.setFillParent(fillParent);

        EscapeCloseListener escapeListener = new EscapeCloseListener(finalEscapeCloseEnabled ? window : null, finalEscapeCloseListener);

        if (hideOnOutsideClick) {
            window.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float mouseX, float mouseY) {
                    // A modal window also gets clicks that land outside it, in its own local
                    // coordinates, so a point below zero or past the width and height given at
                    // creation counts as outside. For example, with width 300 a click at x=-5 or
                    // x=310 closes the window.
                    if (shown && (mouseX < 0 || mouseX > width || mouseY < 0 || mouseY > height))
                        if (finalEscapeCloseEnabled) {
                            window.remove();
                        } else {
                            BaseDialog.this.dispose();
                        }
                }
            });
        } else {
            window.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float mouseX, float mouseY) {
                }
            });
        }

        if (showCloseButton) {
            addCloseButton(window, finalEscapeCloseEnabled);
        }

        return window;
    }

    /**
     * Uses the name "dialog" and the mid-screen window.
     */
    public VisWindow showCenteredDialog(String styleName, float width, float height, boolean fillParent, boolean finalEscapeCloseEnabled, CloseCallback finalEscapeCloseListener, boolean hideOnOutsideClick, boolean showCloseButton) {
        return createDialog(styleName, "dialog", width, height, fillParent, finalEscapeCloseEnabled, finalEscapeCloseListener, hideOnOutsideClick, showCloseButton, true);
    }

    /**
     * Top-centered window with no close button.
     */
    public VisWindow showPlainDialog(String styleName, float width, float height, boolean fillParent, boolean finalEscapeCloseEnabled, CloseCallback finalEscapeCloseListener, boolean hideOnOutsideClick) {
        return createDialog(styleName, "dialog", width, height, fillParent, finalEscapeCloseEnabled, finalEscapeCloseListener, hideOnOutsideClick, false, false);
    }

    /**
     * Top-centered window whose close button is optional.
     */
    public VisWindow showTopDialog(String styleName, float width, float height, boolean fillParent, boolean finalEscapeCloseEnabled, CloseCallback finalEscapeCloseListener, boolean hideOnOutsideClick, boolean showCloseButton) {
        return createDialog(styleName, "dialog", width, height, fillParent, finalEscapeCloseEnabled, finalEscapeCloseListener, hideOnOutsideClick, showCloseButton, false);
    }

    /**
     * Same setup as createDialog but on a plain VisWindow, with no choice of placement and no
     * close button.
     */
    public VisWindow createWindow(String styleName, String name, float width, float height, boolean fillParent, boolean finalEscapeCloseEnabled, CloseCallback finalEscapeCloseListener, boolean hideOnOutsideClick) {
        VisWindow window = new VisWindow(styleName, name);
        window.addAction(Actions.fadeIn(1f));

        window.getTitleLabel().setAlignment(1);
        window.setWidth(width);
        window.setHeight(height);
        window.setModal(true);
        window.setMovable(false);
        window.setFillParent(fillParent);

        EscapeCloseListener escapeListener = new EscapeCloseListener(finalEscapeCloseEnabled ? window : null, finalEscapeCloseListener);

        ClickListener clickAdapter;
        if (hideOnOutsideClick) {
            clickAdapter = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float mouseX, float mouseY) {
                    if (shown && (mouseX < 0 || mouseX > width || mouseY < 0 || mouseY > height))
                        if (finalEscapeCloseEnabled) {
                            window.remove();
                        } else {
                            BaseDialog.this.dispose();
                        }
                }
            };
        } else {
            clickAdapter = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float mouseX, float mouseY) {
                }
            };
        }

        window.addListener(clickAdapter);

        return window;
    }

    /**
     * Adds a 38x38 close button to the title row. The button removes only the window when
     * escape-close is enabled, otherwise it disposes the dialog. It reads skin, so show2 must have
     * run first.
     */
    private void addCloseButton(final Window window, boolean finalEscapeCloseEnabled) {
        com.badlogic.gdx.scenes.scene2d.Actor closeButton = new ImageButton(skin, "closebutton");
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (finalEscapeCloseEnabled) {
                    window.remove();
                } else {
                    BaseDialog.this.dispose();
                }
            }
        });

        Label title = window.getTitleLabel();
        Table titleTable = window.getTitleTable();
        titleTable.add(closeButton).size(38f, 38f).padRight(-3).padTop(0);

        // When the title is centered and the row holds exactly the label and the button, padding
        // the label left by the button's 38 keeps the title centered on the window.
        if(title.getLabelAlign() == 1 && titleTable.getChildren().size == 2){
            titleTable.getCell(title).padLeft(38);
        }
    }
}
