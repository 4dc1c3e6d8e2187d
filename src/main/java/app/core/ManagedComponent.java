package app.core;

/**
 * A render component with start, init, render, event handling and dispose, plus an ordering
 * comparison against other components.
 */
public interface ManagedComponent extends ModelResource {
    public void start();

    @Override
    public void dispose();

    public int compareOrder(ManagedComponent other);

    public void render(BaseCamera camera, RenderContext context);

    public void init();

    public void onEvent(Renderable renderable);

    public boolean consumesEvent(Renderable renderable);
}
