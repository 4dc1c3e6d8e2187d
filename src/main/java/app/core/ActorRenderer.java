/*
 * Draws a tree of components through a RenderBatch and skips images that fall outside a visible
 * rectangle. render and renderIndices open the batch with beginBatch, walk the components with
 * drawNode, and close the batch with endBatch. drawNode sends images to draw, items to the
 * abstract drawItem, and any other type to visitChildren. The culling rectangle and the transform
 * come from setViewport or setBoundsFrom, so one of them must run before rendering. A batch
 * created by a constructor is owned and disposed in dispose; a batch passed in is left to its
 * caller.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public abstract class ActorRenderer implements ComponentRenderer, ModelResource
{
	protected ChildrenHolder stage;
	protected float scale;
	protected Rectangle bounds;
	protected RenderBatch batch;
	/**
	 * Scratch rectangle that holds each image's extent for the culling test, overwritten on every
	 * draw call.
	 */
	protected Rectangle tempBounds = new Rectangle();
	/**
	 * Holds one quad as four vertices of five floats each (x, y, color, u value, v value), which
	 * is why MAX_VERTICES is 20.
	 */
	protected float[] vertices = new float[MAX_VERTICES];
	protected static final int MAX_VERTICES = 20;
	protected boolean ownsBatch;

	public ActorRenderer(ChildrenHolder stage)
	{
		this(stage, 1f);
	}

	public ActorRenderer(ChildrenHolder stage, float scale)
	{
		this.stage = stage;
		this.scale = scale;
		bounds = new Rectangle();
		// No batch was given, so one is created here and ownsBatch marks it for disposal.
		batch = new com.badlogic.gdx.graphics.g2d.j();
		ownsBatch = true;
	}

	public ActorRenderer(ChildrenHolder stage, float scale, RenderBatch batch)
	{
		this.stage = stage;
		this.scale = scale;
		bounds = new Rectangle();
		this.batch = batch;
		// The caller's batch is used as it is, and dispose leaves it alone.
		ownsBatch = false;
	}

	public ActorRenderer(ChildrenHolder stage, RenderBatch batch)
	{
		this(stage, 1f, batch);
	}

	public Rectangle getBounds()
	{
		return bounds;
	}

	@Override
	public void draw(ImageComponent actor)
	{
		Color batchColor = this.batch.getColor();
		// Multiplies the batch alpha by the actor's alpha before packing through Color.L, and the
		// same float goes into all four vertices.
		float color = Color.L(batchColor.r, batchColor.g, batchColor.b, batchColor.a * actor.getAlpha());
		float[] vertices = this.vertices;
		com.badlogic.gdx.graphics.g2d.m atlasRegion =
				actor.getRegion();

		// A component without a region draws nothing.
		if (atlasRegion == null) return;
		float x, y, x2, y2;
		float ox = actor.x(), oy = actor.y();
		// Parallax shifts the position by the view's left edge. With parallax 1 there is no shift.
		// With parallax 0.5 and bounds.x 100, the offset is -(100 * -0.5), so x = ox * scale + 50.
		x = ox * scale - (this.bounds.x * (actor.getParallaxX() - 1));
		y = oy * scale - (this.bounds.y * (actor.getParallaxY() - 1));
		x2 = x + atlasRegion.c() * scale;
		y2 = y + atlasRegion.b() * scale;
		tempBounds.set(x, y, (x2 - x), (y2 - y));
		// skip regions outside the visible bounds
		if (!(this.bounds.contains(tempBounds) || this.bounds.overlaps(tempBounds))) return;
		float u = atlasRegion.g();
		float v2 = atlasRegion.j();
		float u2 = atlasRegion.h();
		float v = atlasRegion.i();
		// Vertex order is (x,y) with u and v2, (x,y2) with u and v, (x2,y2) with u2 and v, then
		// (x2,y) with u2 and v2.
		vertices[0] = x;
		vertices[1] = y;
		vertices[2] = color;
		vertices[3] = u;
		vertices[4] = v2;
		vertices[5] = x;
		vertices[6] = y2;
		vertices[7] = color;
		vertices[8] = u;
		vertices[9] = v;
		vertices[10] = x2;
		vertices[11] = y2;
		vertices[12] = color;
		vertices[13] = u2;
		vertices[14] = v;
		vertices[15] = x2;
		vertices[16] = y;
		vertices[17] = color;
		vertices[18] = u2;
		vertices[19] = v2;
		// Submits all 20 floats in one call, so the batch must already be begun.
		this.batch.drawVertices(atlasRegion.f(), vertices, 0, MAX_VERTICES);
	}

	/**
	 * The body is empty here, so visitChildren has no visible effect unless a subclass overrides
	 * this method.
	 */
	@Override
	public void visitNode(ComponentNode component)
	{

	}

	@Override
	public void visitChildren(Component component)
	{
		for (ComponentNode n : component.getNodes())
		{
			visitNode(n);
		}
	}

	/**
	 * A hidden group hides its whole subtree because visibility is checked before dispatch. The
	 * instanceof order picks the branch, so a group is never treated as an item or an image.
	 */
	public void drawNode(Component component)
	{
		if (!component.isVisible()) return;
		if (component instanceof ComponentGroup)
		{
			ComponentList components = ((ComponentGroup) component).getChildren();
			for (int i = 0; i < components.size(); i++)
			{
				Component child = components.get(i);
				if (child.isVisible()) drawNode(child);
			}
		}
		else if (component instanceof ItemComponent)
		{
			drawItem((ItemComponent) component);
		}
		else if (component instanceof ImageComponent)
		{
			draw((ImageComponent) component);
		}
		else visitChildren(component);
	}

	public void setStage(ChildrenHolder stage)
	{
		this.stage = stage;
	}

	/**
	 * Begins the batch after RenderState.prepare, and endBatch ends it again. So render expects an
	 * ended batch and leaves it ended.
	 */
	public void beginBatch()
	{
		RenderState.prepare();
		batch.begin();
	}

	@Override
	public void dispose()
	{
		// Only a batch created by a constructor is disposed, so a shared batch stays usable by its
		// owner.
		if (ownsBatch) batch.dispose();
	}

	@Override
	public void render()
	{
		beginBatch();
		for (Component component : stage.getComponents())
		{
			drawNode(component);
		}
		endBatch();
	}

	@Override
	public void setViewport(Matrix4 matrix, float x, float y, float width, float height)
	{
		batch.setTransformMatrix(matrix);
		this.bounds.set(x, y, width, height);
	}

	@Override
	public void renderIndices(int[] indices)
	{
		beginBatch();
		for (int index : indices)
		{
			// Each index picks one top-level component, and drawNode still skips hidden ones.
			drawNode(stage.getComponents().get(index));
		}
		endBatch();
	}

	public void endBatch()
	{
		this.batch.end();
	}

	@Override
	public void setBoundsFrom(ViewCamera sprite)
	{
		batch.setTransformMatrix(sprite.combined);
		Rectangle bounds = this.bounds;
		Vector3 vector3 = sprite.up;
		float b = sprite.viewportWidth * sprite.zoom;
		float h = sprite.viewportHeight * sprite.zoom;

		// Mixes the view's width and height through the up vector so the rectangle covers a
		// rotated view. Example: an 800x480 viewport with zoom 2 and up (0,1) gives a 1600x960
		// rectangle starting at position.x - 800 and position.y - 480. With up (1,0) the two sides
		// swap.
		float a = Math.abs(vector3.y) * b + Math.abs(vector3.x) * h;
		float a2 = Math.abs(vector3.y) * h + Math.abs(vector3.x) * b;
		bounds.set(sprite.position.x - a / 2, sprite.position.y - a2 / 2, a, a2);
	}

	public RenderBatch getBatch()
	{
		return batch;
	}

	public ChildrenHolder getStage()
	{
		return stage;
	}

	public float getScale()
	{
		return scale;
	}

	/**
	 * Subclasses draw ItemComponent leaves here, and drawNode calls it while the batch is open.
	 */
	@Override
	public abstract void drawItem(ItemComponent item);
}
