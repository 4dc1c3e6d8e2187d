/*
 * Lifecycle contract for a disposable render component: init, start, render with a camera and
 * render context, Renderable-driven event handling and ordering against others via compareOrder.
 */
package app.core;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;

public interface ManagedComponent extends com.badlogic.gdx.utils.Disposable {
    public void start();

    @Override
    public void dispose();

    public int compareOrder(ManagedComponent other);

    public void render(Camera camera, RenderContext context);

    public void init();

    public void onEvent(Renderable renderable);

    public boolean consumesEvent(Renderable renderable);
}
