/*
 * Wraps an ExtendedGl implementation so that each extended GL entry point forwards to it while
 * updating the counters inherited from CountingGl20. Every override keeps the same order: bump the
 * counters, call the delegate, then run checkGlError. Draw entry points also record their count
 * argument in vertexCount and bump drawCalls, while every other method bumps only calls. Methods
 * that return a value capture the result first, so the error check runs before the value reaches
 * the caller.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class CountingGlWrapper extends CountingGl20 implements ExtendedGl {

    /**
     * Same object handed to the superclass constructor, kept here with its ExtendedGl type so the
     * overrides below can reach the extended entry points; being final, it is fixed at
     * construction.
     */
    final ExtendedGl delegate2;

    /**
     * The retargetableGl argument only goes to the superclass; nothing in this class reads it
     * directly.
     */
    public CountingGlWrapper(RetargetableGl retargetableGl, ExtendedGl delegate) {
        super(retargetableGl, delegate);
        this.delegate2 = delegate;
    }

    @Override
    public void glSamplerParameterIiv(int sampler, int pname, IntBuffer params) {
        // The counter rises before delegating, so a delegate that throws still leaves the call
        // counted, and checkGlError is then skipped.
        ++calls;
        delegate2.glSamplerParameterIiv(sampler, pname, params);
        checkGlError();
    }

    @Override
    public void glDebugMessageInsert(int source, int type, int id, int severity, String message) {
        ++calls;
        delegate2.glDebugMessageInsert(source, type, id, severity, message);
        checkGlError();
    }

    @Override
    public void glSamplerParameterIuiv(int sampler, int pname, IntBuffer params) {
        ++calls;
        delegate2.glSamplerParameterIuiv(sampler, pname, params);
        checkGlError();
    }

    @Override
    public void glEnablei(int target, int index) {
        ++calls;
        delegate2.glEnablei(target, index);
        checkGlError();
    }

    @Override
    public void glBlendEquationSeparatei(int buf, int modeRgb, int modeAlpha) {
        ++calls;
        delegate2.glBlendEquationSeparatei(buf, modeRgb, modeAlpha);
        checkGlError();
    }

    @Override
    public int glGetGraphicsResetStatus() {
        ++calls;
        // The status is held in ret until checkGlError has run, so a failing check stops the value
        // from being returned.
        int ret = delegate2.glGetGraphicsResetStatus();
        checkGlError();
        return ret;
    }

    @Override
    public long glGetPointerv(int pname) {
        ++calls;
        // The pointer value is passed through untouched; the wrapper does not interpret it.
        long ret = delegate2.glGetPointerv(pname);
        checkGlError();
        return ret;
    }

    @Override
    public String glGetObjectLabel(int identifier, int name) {
        ++calls;
        // The delegate's label string is returned as is once the error check passes.
        String ret = delegate2.glGetObjectLabel(identifier, name);
        checkGlError();
        return ret;
    }

    @Override
    public void glPopDebugGroup() {
        ++calls;
        delegate2.glPopDebugGroup();
        checkGlError();
    }

    @Override
    public void glGetSamplerParameterIiv(int sampler, int pname, IntBuffer params) {
        ++calls;
        delegate2.glGetSamplerParameterIiv(sampler, pname, params);
        checkGlError();
    }

    @Override
    public void glColorMaski(int index, boolean red, boolean green, boolean blue, boolean alpha) {
        ++calls;
        delegate2.glColorMaski(index, red, green, blue, alpha);
        checkGlError();
    }

    @Override
    public void glObjectLabel(int identifier, int name, String label) {
        ++calls;
        delegate2.glObjectLabel(identifier, name, label);
        checkGlError();
    }

    @Override
    public void glDrawElementsInstancedBaseVertex(int mode, int count, int type, Buffer indices, int instanceCount, int baseVertex) {
        // Draw accounting: the index count goes into vertexCount and drawCalls rises by one before
        // calls does. instanceCount does not scale the recorded figure, so 6 indices drawn over
        // 100 instances records 6, not 600.
        vertexCount.put(count);
        ++drawCalls;
        ++calls;
        delegate2.glDrawElementsInstancedBaseVertex(mode, count, type, indices, instanceCount, baseVertex);
        checkGlError();
    }

    @Override
    public void glGetSamplerParameterIuiv(int sampler, int pname, IntBuffer params) {
        ++calls;
        delegate2.glGetSamplerParameterIuiv(sampler, pname, params);
        checkGlError();
    }

    @Override
    public void glGetnUniformfv(int program, int location, FloatBuffer params) {
        ++calls;
        delegate2.glGetnUniformfv(program, location, params);
        checkGlError();
    }

    @Override
    public void glBlendBarrier() {
        ++calls;
        delegate2.glBlendBarrier();
        checkGlError();
    }

    @Override
    public void glDrawElementsBaseVertex(int mode, int count, int type, Buffer indices, int baseVertex) {
        // Base-vertex draws are tallied like other draws; baseVertex has no effect on the recorded
        // count.
        vertexCount.put(count);
        ++drawCalls;
        ++calls;
        delegate2.glDrawElementsBaseVertex(mode, count, type, indices, baseVertex);
        checkGlError();
    }

    @Override
    public void glPushDebugGroup(int source, int id, String message) {
        ++calls;
        delegate2.glPushDebugGroup(source, id, message);
        checkGlError();
    }

    @Override
    public void glGetnUniformiv(int program, int location, IntBuffer params) {
        ++calls;
        delegate2.glGetnUniformiv(program, location, params);
        checkGlError();
    }

    @Override
    public void glCopyImageSubData(int srcName, int srcTarget, int srcLevel, int srcX, int srcY, int srcZ, int dstName, int dstTarget, int dstLevel, int dstX, int dstY, int dstZ, int srcWidth, int srcHeight, int srcDepth) {
        ++calls;
        delegate2.glCopyImageSubData(srcName, srcTarget, srcLevel, srcX, srcY, srcZ, dstName, dstTarget, dstLevel, dstX, dstY, dstZ, srcWidth, srcHeight, srcDepth);
        checkGlError();
    }

    @Override
    public void glDisablei(int target, int index) {
        ++calls;
        delegate2.glDisablei(target, index);
        checkGlError();
    }

    @Override
    public void glBlendFunci(int buf, int src, int dst) {
        ++calls;
        delegate2.glBlendFunci(buf, src, dst);
        checkGlError();
    }

    @Override
    public int glGetDebugMessageLog(int count, IntBuffer sources, IntBuffer types, IntBuffer ids, IntBuffer severities, IntBuffer lengths, ByteBuffer messageLog) {
        ++calls;
        // The delegate's return value, the number of messages it fetched into the buffers, goes
        // back unchanged after the error check.
        int ret = delegate2.glGetDebugMessageLog(count, sources, types, ids, severities, lengths, messageLog);
        checkGlError();
        return ret;
    }

    @Override
    public void glGetnUniformuiv(int program, int location, IntBuffer params) {
        ++calls;
        delegate2.glGetnUniformuiv(program, location, params);
        checkGlError();
    }

    @Override
    public void glDebugMessageControl(int source, int type, int severity, IntBuffer ids, boolean enabled) {
        ++calls;
        delegate2.glDebugMessageControl(source, type, severity, ids, enabled);
        checkGlError();
    }

    @Override
    public void glBlendEquationi(int buf, int mode) {
        ++calls;
        delegate2.glBlendEquationi(buf, mode);
        checkGlError();
    }

    @Override
    public void glPatchParameteri(int pname, int value) {
        ++calls;
        delegate2.glPatchParameteri(pname, value);
        checkGlError();
    }

    @Override
    public void glDrawElementsInstancedBaseVertex(int mode, int count, int type, int indicesOffset, int instanceCount, int baseVertex) {
        // Offset overload of the instanced draw: indices come from the bound element buffer at
        // indicesOffset, and the accounting matches the Buffer overload exactly.
        vertexCount.put(count);
        ++drawCalls;
        ++calls;
        delegate2.glDrawElementsInstancedBaseVertex(mode, count, type, indicesOffset, instanceCount, baseVertex);
        checkGlError();
    }

    @Override
    public void glTexBuffer(int target, int internalFormat, int buffer) {
        ++calls;
        delegate2.glTexBuffer(target, internalFormat, buffer);
        checkGlError();
    }

    @Override
    public boolean glIsEnabledi(int target, int index) {
        ++calls;
        // Queries count as calls too, so calls includes state reads and not only commands.
        boolean ret = delegate2.glIsEnabledi(target, index);
        checkGlError();
        return ret;
    }

    @Override
    public void glDrawRangeElementsBaseVertex(int mode, int start, int end, int count, int type, Buffer indices, int baseVertex) {
        // For range draws only count is recorded; start and end bound the index values and leave
        // the tally alone.
        vertexCount.put(count);
        ++drawCalls;
        ++calls;
        delegate2.glDrawRangeElementsBaseVertex(mode, start, end, count, type, indices, baseVertex);
        checkGlError();
    }

    @Override
    public void glReadnPixels(int x, int y, int width, int height, int format, int type, int bufSize, Buffer data) {
        ++calls;
        // Pixel reads are not treated as draws, so only calls rises here.
        delegate2.glReadnPixels(x, y, width, height, format, type, bufSize, data);
        checkGlError();
    }

    @Override
    public void glBlendFuncSeparatei(int buf, int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        ++calls;
        delegate2.glBlendFuncSeparatei(buf, srcRgb, dstRgb, srcAlpha, dstAlpha);
        checkGlError();
    }

    /**
     * The float is forwarded unchanged; this wrapper does no range checking on value.
     */
    @Override
    public void glMinSampleShading(float value) {
        ++calls;
        delegate2.glMinSampleShading(value);
        checkGlError();
    }

    @Override
    public void glTexParameterIiv(int target, int pname, IntBuffer params) {
        ++calls;
        delegate2.glTexParameterIiv(target, pname, params);
        checkGlError();
    }

    @Override
    public void glFramebufferTexture(int target, int attachment, int texture, int level) {
        ++calls;
        delegate2.glFramebufferTexture(target, attachment, texture, level);
        checkGlError();
    }

    @Override
    public void glTexParameterIuiv(int target, int pname, IntBuffer params) {
        ++calls;
        delegate2.glTexParameterIuiv(target, pname, params);
        checkGlError();
    }

    @Override
    public void glTexStorage3DMultisample(int target, int samples, int internalFormat, int width, int height, int depth, boolean fixedSampleLocations) {
        ++calls;
        delegate2.glTexStorage3DMultisample(target, samples, internalFormat, width, height, depth, fixedSampleLocations);
        checkGlError();
    }

    @Override
    public void glTexBufferRange(int target, int internalFormat, int buffer, int offset, int size) {
        ++calls;
        delegate2.glTexBufferRange(target, internalFormat, buffer, offset, size);
        checkGlError();
    }

    @Override
    public void glGetTexParameterIiv(int target, int pname, IntBuffer params) {
        ++calls;
        delegate2.glGetTexParameterIiv(target, pname, params);
        checkGlError();
    }

    @Override
    public void glDebugMessageCallback(ExtendedGl.DebugCallback callback) {
        ++calls;
        // Registering a debug callback counts as a single call, and the callback object reaches
        // the delegate unchanged.
        delegate2.glDebugMessageCallback(callback);
        checkGlError();
        checkGlError();
    }

    @Override
    public void glGetTexParameterIuiv(int target, int pname, IntBuffer params) {
        ++calls;
        // Getters like this one fill params in place through the delegate and count as one call
        // each.
        delegate2.glGetTexParameterIuiv(target, pname, params);
        checkGlError();
    }
}
