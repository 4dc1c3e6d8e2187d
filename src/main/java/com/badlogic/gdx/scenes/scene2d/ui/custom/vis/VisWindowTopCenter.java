/*
 * A VisWindowCenter whose per-frame placement pins the window near the top of the stage on mobile
 * devices and centres it normally everywhere else.
 */
package com.badlogic.gdx.scenes.scene2d.ui.custom.vis;

import app.core.MobileDeviceCheck;
import com.badlogic.gdx.graphics.g2d.Batch;

import com.badlogic.gdx.scenes.scene2d.Stage;

public class VisWindowTopCenter extends VisWindowCenter {

    public VisWindowTopCenter(String title) {
        super(title);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // super.draw calls centerWindow again, and that call also dispatches to the override
        // below.
        centerWindow();
        super.draw(batch, parentAlpha);
    }

    public VisWindowTopCenter(String title, WindowStyle windowStyle) {
        super(title, windowStyle);
    }

    public VisWindowTopCenter(String title, String styleName) {
        super(title, styleName);
    }

    public VisWindowTopCenter(String title, boolean showWindowBorder) {
        super(title, showWindowBorder);
    }

    @Override
    public boolean centerWindow() {
        if (MobileDeviceCheck.isMobile()) {
            Stage parent = getStage();
            if (parent != null) {
                // For example, an 800x600 stage and a 300x200 window give x = 250 and y = 600 -
                // 200 - 50 = 350, which leaves a 50-unit gap above the window.
                setPosition((parent.getWidth() - getWidth())/ 2, parent.getHeight() - getHeight() - 50 );
            }
        } else {
            super.centerWindow();
        }
        // Returns true even when there is no stage and nothing was moved.
        return true;
    }
}
