package app.core;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * Viewport of the screens and of the game world: the virtual size (480x288 times the interface
 * scale for screens, 480x352 for the world) always fits on the screen, and update widens the world
 * along the axis the screen has to spare, so the world size is known only after update.
 */
public class GameViewport extends ExtendViewport {

    public GameViewport(float virtualWidth, float virtualHeight) {
        this(virtualWidth, virtualHeight, new OrthographicCamera());
    }

    public GameViewport(float virtualWidth, float virtualHeight, Camera camera) {
        super(virtualWidth, virtualHeight, camera);
    }

    public void setVirtualWidth(float virtualWidth) {
        setMinWorldWidth(virtualWidth);
    }

    public void setVirtualHeight(float virtualHeight) {
        setMinWorldHeight(virtualHeight);
    }
}
