/*
 * A text button whose callback fires either on a plain click or only after the press is held for
 * timeToHold seconds. Hold mode applies when the GameSettings holdToDropItems flag is on and
 * bypassHolding is off. The click listener sets and clears the holding flag. Each frame act()
 * reads that flag: on the first held frame it builds a modal top-centred window with a progress
 * bar, then it adds delta to timeHolding until progress reaches 1, calls the callback and removes
 * the window. When the hold ends, the window and the hold state are reset. A callback must be set
 * before the button can be clicked.
 */
package com.badlogic.gdx.scenes.scene2d.ui.custom;

import app.core.EscapeCloseListener;
import app.core.GameApi;
import app.core.Toasts;
import app.core.GameSettings;
import app.core.ShopStyles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.VisWindowTopCenter;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.kotcrab.vis.ui.VisUI;

public class ButtonProgressBar extends TextButton
{
    private CallbackListener callBackListener;
    /**
     * Seconds the press must last; for example, after 0.3 s of holding, progress is 0.3 / 0.75 =
     * 0.4.
     */
    private float timeToHold = 0.75f;
    /**
     * Set by touchDown and cleared by touchUp or resetHolding; act() decides from it alone whether
     * the window exists.
     */
    private boolean holding;
    private float timeHolding;
    /**
     * Fraction of the hold completed, from 0 to 1.
     */
    private float progress;
    private ProgressBar progressBar;
    private Window window;
    /**
     * When true, the button behaves as a plain click button even if hold mode is enabled in the
     * settings.
     */
    private boolean bypassHolding = false;

    public ButtonProgressBar(final String text, final Skin skin)
    {
        super(text, skin);
        addDefaultListener();
    }

    public ButtonProgressBar(final String text, final Skin skin, String styleName)
    {
        super(text, skin, styleName);
        addDefaultListener();
    }

    public ButtonProgressBar(final String text, final TextButtonStyle style)
    {
        super(text, style);
        addDefaultListener();
    }

    private void addDefaultListener()
    {
        final Button thisButton = this;
        addListener(new ClickListener()
        {

            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                if (thisButton.isDisabled())
                {
                    return;
                }
                GameSettings configuration = Toasts.getSettings();
                // Without hold mode the callback fires directly on click; in hold mode clicked
                // only runs the base behaviour, so the callback comes solely from act().
                if (!configuration.holdToDropItems.get() || bypassHolding)
                {
                    callBackListener.callback();
                    return;
                }
                else
                {
                    super.clicked(event, x, y);
                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                if (thisButton.isDisabled())
                {
                    return false;
                }
                GameSettings configuration = Toasts.getSettings();
                if (!configuration.holdToDropItems.get() || bypassHolding)
                {
                    return super.touchDown(event, x, y, pointer, button);
                }
                if (button != 0 || pointer != 0)
                {
                    // Only the first pointer with the left button starts a hold;
                    // other pointer/button combinations are consumed without holding
                    return true;
                }
                // Starts the timer only on the first press, so a repeated touchDown during a hold
                // does not restart the count.
                if (holding == false)
                {
                    holding = true;
                    timeHolding = 0;
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                if (thisButton.isDisabled())
                {
                    return;
                }
                GameSettings configuration = Toasts.getSettings();
                // Releasing during hold mode clears the flag, so the next act() removes the window
                // before progress can reach 1.
                if (configuration.holdToDropItems.get() && !bypassHolding)
                {
                    if (holding == true)
                    {
                        holding = false;
                        timeHolding = 0;
                    }

                    super.touchUp(event, x, y, pointer, button);
                    return;
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    private void removeWindow()
    {
        if (window != null && window.hasParent())
        {
            window.remove();
            window = null;
        }
    }

    private void resetHolding()
    {
        holding = false;
        timeHolding = 0;
        progress = 0;
    }

    @Override
    public void act(float delta)
    {
        // With no callback set, a hold never shows the window.
        if (!holding || callBackListener == null)
        {
            removeWindow();
            resetHolding();
        }
        else
        {
            if (window == null)
            {
                // Built once per hold; it also closes itself from its own act() as soon as the
                // holding flag is cleared.
                window = new VisWindowTopCenter("Hold to confirm", "dialog-small")
                {
                    @Override
                    public void act(float delta)
                    {
                        super.act(delta);
                        if (!holding)
                        {
                            removeWindow();
                            resetHolding();
                        }
                    }

                    @Override
                    public boolean remove()
                    {
                        // By the time removeWindow runs, super.remove has already detached the
                        // window, so the hasParent check fails and the call does not recurse;
                        // clearing holding stops act() from rebuilding the window until the next
                        // press.
                        boolean result = super.remove();
                        removeWindow();
                        resetHolding();
                        window=null;
                        return result;
                    }
                };
                window.setSize(300, 100);
                window.setModal(true);
                window.setMovable(false);
                new EscapeCloseListener(window, null);
                ProgressBar.ProgressBarStyle s = new ProgressBar.ProgressBarStyle(VisUI.getSkin().get("default-small", ProgressBar.ProgressBarStyle.class));
                Label.LabelStyle style = new Label.LabelStyle();

                style.fontColor = ShopStyles.dangerColor;
                style.font = GameApi.world.getFont();
                // The bar runs from 0 to 100 in steps of 0.2, so progress is scaled by 100 below.
                progressBar = new TextProgressBar("", 0, 100, 0.2f, false, s, style);
                window.add(progressBar).growX();
                getStage().addActor(window);
            }
            timeHolding += delta;

            // Capped at 1, so the exact equality test below is reached once the hold time passes
            // timeToHold.
            progress = Math.min(1, timeHolding / timeToHold);

            // Blue falls as progress rises, shifting the tint from white towards yellow.
            progressBar.getColor().b = 1 - progress;
            progressBar.getColor().r = 1;
            progressBar.getColor().g = 1;
            progressBar.setValue(progress * 100);
            if (progress == 1)
            {
                progressBar.setColor(Color.YELLOW);
                // removeWindow goes through the window's remove override, which resets holding, so
                // the callback fires once per press.
                callBackListener.callback();
                removeWindow();
            }
        }
        super.act(delta);
    }

    public boolean isBypassHolding()
    {
        return bypassHolding;
    }

    @Override
    public boolean remove()
    {
        boolean result = super.remove();
        return result;
    }

    public void setBypassHolding(boolean bypassHolding)
    {
        this.bypassHolding = bypassHolding;
    }

    public void setCallBackListener(CallbackListener callBackListener)
    {
        this.callBackListener = callBackListener;
    }

    public interface CallbackListener
    {
        public void callback();
    }
}
