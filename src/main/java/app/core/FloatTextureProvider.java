/*
 * Frame buffer whose colour attachments are float textures; it refuses to start on WebGL with GL30
 * available but without EXT_color_buffer_float. The sized constructor describes one RGBA32F
 * attachment, stores the builder and builds. createTexture makes each texture at the builder's
 * width and height, with filtering chosen by application type.
 */
package app.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FloatTextureData;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class FloatTextureProvider extends ColorFrameBuffer {

    public FloatTextureProvider() {
        checkFloatSupport();
    }

    public FloatTextureProvider(int width, int height, boolean mipmapped) {
        checkFloatSupport();
        FrameBufferBase.Builder<FloatTextureProvider> desc = new FrameBufferBase.DefaultBuilder(width, height);
        desc.addFloatAttachment(GL30.GL_RGBA32F, GL30.GL_RGBA, GL30.GL_FLOAT, false);
        if(mipmapped) {
            desc.addDepthRenderBuffer();
        }
        // createTexture reads width and height from bufferBuilder, so it is assigned before
        // build().
        bufferBuilder = desc;
        build();
    }

    public FloatTextureProvider(FrameBufferBase.Builder<? extends FrameBufferBase<Texture>> desc) {
        super(desc);
        checkFloatSupport();
    }

    private void checkFloatSupport() {
        // Throws only when all three conditions hold; every non-WebGL platform passes, and so does
        // WebGL without GL30.
        if(Settings.graphics.isGL30Available() && Settings.app.getType() == Application.ApplicationType.WebGL && !(Settings.graphics.supportsExtension("EXT_color_buffer_float"))) {
            throw new GdxRuntimeException("Extension EXT_color_buffer_float not supported!");
        }
    }

    @Override
    public Texture createTexture(FrameBufferBase.AttachmentSpec e) {
        FrameBufferBase.Builder frameBuffer = this.bufferBuilder;

        FloatTextureData data = new FloatTextureData(frameBuffer.width, frameBuffer.height, e.internalFormat, e.format, e.type, e.gpuOnly);
        Texture texture = new Texture(data);
        Texture.TextureFilter filter;
        // Linear filtering only on Desktop and Applet; every other application type gets Nearest.
        if(Settings.app.getType() != Application.ApplicationType.Desktop && Settings.app.getType() != Application.ApplicationType.Applet) {
            filter = Texture.TextureFilter.Nearest;
        } else {
            filter = Texture.TextureFilter.Linear;
        }

        texture.setFilter(filter, filter);
        // Clamped on both axes so that sampling at the edges never wraps to the opposite side.
        Texture.TextureWrap wrap = Texture.TextureWrap.ClampToEdge;
        texture.setWrap(wrap, wrap);

        return texture;
    }

}
