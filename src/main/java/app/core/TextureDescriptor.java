package app.core;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;

/** Describes a texture together with its min and mag {@link TextureFilter} and its u and v {@link TextureWrap}.
 * 
 * @param <T> the texture class used by this descriptor. */
public class TextureDescriptor<T extends com.badlogic.gdx.graphics.GLTexture> implements Comparable<TextureDescriptor<T>> {
	/** The actual texture */
	public T texture = null;
	/** Minification filter */
	public TextureFilter minFilter;
	/** Magnification filter */
	public TextureFilter magFilter;
	/** x-axis wrap mode */
	public TextureWrap uWrap;
	/** y-axis wrap mode */
	public TextureWrap vWrap;

	/**
	 * Leaves every field null; compareTo, equals and hashCode all treat null texture, filters and
	 * wraps as 0 or as matching.
	 */
	public TextureDescriptor () {
	}

	public TextureDescriptor (T texture) {
		// Filters and wraps stay null, so they count as 0 when compared or hashed.
		this(texture, null, null, null, null);
	}

	public TextureDescriptor (T texture, TextureFilter minFilter, TextureFilter magFilter, TextureWrap uWrap, TextureWrap vWrap) {
		set(texture, minFilter, magFilter, uWrap, vWrap);
	}

	@Override
	public int compareTo (TextureDescriptor<T> other) {
		if (other == this) return 0;
		// Orders first by texture.glTarget and then by the texture handle, before any filter or wrap; a null
		// texture counts as 0 in both.
		int result = (texture == null ? 0: texture.glTarget) - (other.texture == null ? 0: other.texture.glTarget);
		if (result != 0) return result;
		result = (texture == null ? 0: texture.getTextureObjectHandle()) - (other.texture == null ? 0: other.texture.getTextureObjectHandle());
		if (result != 0) return result;
		// Filters and wraps are only compared by GL enum when they are different values
		if (minFilter != other.minFilter) return (minFilter == null ? 0: minFilter.getGLEnum()) - (other.minFilter == null ? 0: other.minFilter.getGLEnum());
		if (magFilter != other.magFilter) return (magFilter == null ? 0: magFilter.getGLEnum()) - (other.magFilter == null ? 0: other.magFilter.getGLEnum());
		if (uWrap != other.uWrap) return (uWrap == null ? 0: uWrap.getGLEnum()) - (other.uWrap == null ? 0: other.uWrap.getGLEnum());
		if (vWrap != other.vWrap) return (vWrap == null ? 0: vWrap.getGLEnum()) - (other.vWrap == null ? 0: other.vWrap.getGLEnum());
		return 0;
	}

	/**
	 * Copies references only, so both descriptors share the same texture object afterwards.
	 */
	public <V extends T> void copyFrom (TextureDescriptor<V> other) {
		texture = other.texture;
		minFilter = other.minFilter;
		magFilter = other.magFilter;
		uWrap = other.uWrap;
		vWrap = other.vWrap;
	}

	public void set (T texture, TextureFilter minFilter, TextureFilter magFilter, TextureWrap uWrap, TextureWrap vWrap) {
		this.texture = texture;
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		this.uWrap = uWrap;
		this.vWrap = vWrap;
	}

	@Override
	public boolean equals (Object obj) {
		if (obj == null) return false;
		if (obj == this) return true;
		if (!(obj instanceof TextureDescriptor)) return false;
		TextureDescriptor other = (TextureDescriptor)obj;

		// Texture is compared by reference, so equal descriptors hold the same texture object and
		// therefore hash the same.
		return (other.texture == texture && other.minFilter == minFilter && other.magFilter == magFilter && other.uWrap == uWrap && other.vWrap == vWrap);
	}

	@Override
	public int hashCode () {
		final int prime = 811;
		// Accumulates in a long with prime 811 so that the intermediate products don't wrap around
		// in int.
		long result = (texture == null ? 0: texture.glTarget);
		result = result * prime + (texture == null ? 0: texture.getTextureObjectHandle());
		result = result * prime + (minFilter == null ? 0: minFilter.getGLEnum());
		result = result * prime + (magFilter == null ? 0: magFilter.getGLEnum());
		result = result * prime + (uWrap == null ? 0: uWrap.getGLEnum());
		result = result * prime + (vWrap == null ? 0: vWrap.getGLEnum());
		// Folds the upper 32 bits into the lower 32, so both halves affect the int result.
		return (int)(result ^ (result >> 32));
	}
}
