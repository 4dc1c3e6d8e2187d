/*
 * Drawable that draws a NinePatch, plain or rotated and scaled, into the bounds it is given.
 * setPatch copies six values from the patch into the drawable's minimum size and border sizes for
 * layout. tinted returns a copy that draws a tinted patch.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import app.core.NinePatch;

public class NinePatchDrawableActor extends BaseDrawable implements TransformDrawable {
	private NinePatch patch;

	public NinePatchDrawableActor () {
	}

	public NinePatchDrawableActor (NinePatchDrawableActor drawable) {
		super(drawable);
		// The copy shares the same patch object.
		this.patch = drawable.patch;
	}

	public NinePatchDrawableActor (NinePatch patch) {
		setPatch(patch);
	}

	public NinePatch getPatch () {
		return patch;
	}

	public void setPatch (NinePatch patch) {
		this.patch = patch;
		// A null patch leaves the earlier sizes in place, but a later draw would then throw
		// NullPointerException.
		if (patch != null) {
			setMinWidth(patch.q());
			setMinHeight(patch.p());
			setTopHeight(patch.l());
			setRightWidth(patch.k());
			setBottomHeight(patch.i());
			setLeftWidth(patch.j());
		}
	}

	@Override
	public void draw (RenderBatch batch, float x, float y, float width, float height) {
		patch.draw(batch, x, y, width, height);
	}

	@Override
	public void draw (RenderBatch batch, float x, float y, float originX, float originY, float width, float height, float scaleX,
		float scaleY, float rotation) {

		patch.draw(batch, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	public NinePatchDrawableActor tinted (Color tint) {
		var drawable = new NinePatchDrawableActor(this);
		drawable.patch = new NinePatch(drawable.getPatch(), tint);
		return drawable;
	}
}
