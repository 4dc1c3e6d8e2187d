/*
 * Wraps a GL 3.1 interface so that every forwarded call is tallied and then followed by an error
 * drain. Each override increments the inherited calls counter; the two indirect draw methods also
 * increment drawCalls. The call then goes to delegate, and checkGlError reads glGetError until it
 * returns zero, handing each code to the profiler's listener. The superclass receives the same
 * delegate and the profiler, and supplies the counters and the gl30 and profiler fields these
 * methods use. This class reports errors rather than throwing them, and query results are returned
 * unchanged.
 */
package app.core;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class CountingGl20 extends ProfilingGl30 implements OpenGl31 {
    /**
     * Holds the same object given to the superclass, typed as OpenGl31 so the 3.1-only calls below
     * can reach it.
     */
    final OpenGl31 delegate;

    /**
     * base goes only to the superclass; checkGlError later reaches the listener through the
     * inherited profiler field.
     */
    public CountingGl20(GlCallProfiler base, OpenGl31 delegate) {
        super(base, delegate);
        this.delegate = delegate;
    }

    @Override
    public void glProgramUniformMatrix2fv(int i, int i2, boolean z, FloatBuffer floatBuffer) {
        // The call is counted before forwarding, so if the delegate throws, it is still tallied
        // and the error drain after it never runs. Every override here uses the same order.
        calls++;
        delegate.glProgramUniformMatrix2fv(i, i2, z, floatBuffer);
        // Draining right after the call ties the reported codes to this call, though codes left by
        // earlier calls made outside this wrapper are drained here too.
        checkGlError();
    }

    @Override
    public void glGetFramebufferParameteriv(int i, int i2, IntBuffer intBuffer) {
        // Queries count exactly like setters, so reading state still adds one to the tally.
        calls++;
        delegate.glGetFramebufferParameteriv(i, i2, intBuffer);
        checkGlError();
    }

    @Override
    public void glDispatchComputeIndirect(long l) {
        // Launching compute work counts only as a call; drawCalls is raised only by the two
        // indirect draw methods.
        calls++;
        delegate.glDispatchComputeIndirect(l);
        checkGlError();
    }

    @Override
    public void glActiveShaderProgram(int i, int i2) {
        calls++;
        delegate.glActiveShaderProgram(i, i2);
        checkGlError();
    }

    @Override
    public void glDrawArraysIndirect(int i, long j) {
        // Counted once as a draw however many primitives or instances the indirect command
        // describes, since that command lives in GPU memory and is never read here.
        drawCalls++;
        calls++;
        delegate.glDrawArraysIndirect(i, j);
        checkGlError();
    }

    @Override
    public String glGetProgramPipelineInfoLog(int i) {
        calls++;
        // The result waits in a local so the error drain runs before returning; errors found do
        // not replace or clear the returned log.
        String result = delegate.glGetProgramPipelineInfoLog(i);
        checkGlError();
        return result;
    }

    @Override
    public void glProgramUniform4f(int i, int i2, float f, float f2, float f3, float f4) {
        calls++;
        delegate.glProgramUniform4f(i, i2, f, f2, f3, f4);
        checkGlError();
    }

    @Override
    public void glProgramUniform1fv(int i, int i2, FloatBuffer floatBuffer) {
        // Buffer-taking variants forward the buffer object as received, and one call is counted no
        // matter how many values it holds.
        calls++;
        delegate.glProgramUniform1fv(i, i2, floatBuffer);
        checkGlError();
    }

    @Override
    public void glProgramUniformMatrix3fv(int i, int i2, boolean z, FloatBuffer floatBuffer) {
        // z is forwarded as the transpose flag; the matrix variants differ only in size, and each
        // counts as one call.
        calls++;
        delegate.glProgramUniformMatrix3fv(i, i2, z, floatBuffer);
        checkGlError();
    }

    @Override
    public void glGetProgramPipelineiv(int i, int i2, IntBuffer intBuffer) {
        calls++;
        delegate.glGetProgramPipelineiv(i, i2, intBuffer);
        checkGlError();
    }

    @Override
    public void glProgramUniform2fv(int i, int i2, FloatBuffer floatBuffer) {
        calls++;
        delegate.glProgramUniform2fv(i, i2, floatBuffer);
        checkGlError();
    }

    @Override
    public void glProgramUniform3i(int i, int i2, int i3, int i4, int i5) {
        calls++;
        // Integer and unsigned-integer setters share Java int parameters; the ui variants pass the
        // same bits on with no sign conversion here.
        delegate.glProgramUniform3i(i, i2, i3, i4, i5);
        checkGlError();
    }

    @Override
    public void glProgramUniform1iv(int i, int i2, IntBuffer intBuffer) {
        calls++;
        delegate.glProgramUniform1iv(i, i2, intBuffer);
        checkGlError();
    }

    @Override
    public int glGetProgramResourceIndex(int i, int i2, String str) {
        calls++;
        int result = delegate.glGetProgramResourceIndex(i, i2, str);
        checkGlError();
        // The index is returned even when the drain found errors, so callers that need to know
        // must watch the listener.
        return result;
    }

    @Override
    public void glBindVertexBuffer(int i, int i2, long j, int i3) {
        calls++;
        // j is a long offset, passed through without narrowing to int.
        delegate.glBindVertexBuffer(i, i2, j, i3);
        checkGlError();
    }

    @Override
    public void glProgramUniformMatrix4fv(int i, int i2, boolean z, FloatBuffer floatBuffer) {
        calls++;
        delegate.glProgramUniformMatrix4fv(i, i2, z, floatBuffer);
        checkGlError();
    }

    @Override
    public void glDispatchCompute(int i, int i2, int i3) {
        calls++;
        // The three work-group counts go straight through; nothing here checks their bounds.
        delegate.glDispatchCompute(i, i2, i3);
        checkGlError();
    }

    @Override
    public void glProgramUniformMatrix2x3fv(int i, int i2, boolean z, FloatBuffer floatBuffer) {
        calls++;
        delegate.glProgramUniformMatrix2x3fv(i, i2, z, floatBuffer);
        checkGlError();
    }

    @Override
    public void glProgramUniform1f(int i, int i2, float f) {
        calls++;
        delegate.glProgramUniform1f(i, i2, f);
        checkGlError();
    }

    @Override
    public void glFramebufferParameteri(int i, int i2, int i3) {
        calls++;
        delegate.glFramebufferParameteri(i, i2, i3);
        checkGlError();
    }

    @Override
    public void glSampleMaski(int i, int i2) {
        calls++;
        delegate.glSampleMaski(i, i2);
        checkGlError();
    }

    @Override
    public void glUseProgramStages(int i, int i2, int i3) {
        calls++;
        delegate.glUseProgramStages(i, i2, i3);
        checkGlError();
    }

    @Override
    public void glProgramUniform2iv(int i, int i2, IntBuffer intBuffer) {
        calls++;
        delegate.glProgramUniform2iv(i, i2, intBuffer);
        checkGlError();
    }

    @Override
    public int glGetProgramResourceLocation(int i, int i2, String str) {
        calls++;
        int result = delegate.glGetProgramResourceLocation(i, i2, str);
        checkGlError();
        return result;
    }

    @Override
    public void glProgramUniformMatrix3x2fv(int i, int i2, boolean z, FloatBuffer floatBuffer) {
        calls++;
        delegate.glProgramUniformMatrix3x2fv(i, i2, z, floatBuffer);
        checkGlError();
    }

    @Override
    public void glGetProgramInterfaceiv(int i, int i2, int i3, IntBuffer intBuffer) {
        calls++;
        delegate.glGetProgramInterfaceiv(i, i2, i3, intBuffer);
        checkGlError();
    }

    @Override
    public void glTexStorage2DMultisample(int i, int i2, int i3, int i4, int i5, boolean z) {
        calls++;
        delegate.glTexStorage2DMultisample(i, i2, i3, i4, i5, z);
        checkGlError();
    }

    @Override
    public void glProgramUniform3fv(int i, int i2, FloatBuffer floatBuffer) {
        calls++;
        delegate.glProgramUniform3fv(i, i2, floatBuffer);
        checkGlError();
    }

    @Override
    public void glGetTexLevelParameteriv(int i, int i2, int i3, IntBuffer intBuffer) {
        calls++;
        delegate.glGetTexLevelParameteriv(i, i2, i3, intBuffer);
        checkGlError();
    }

    @Override
    public void glDeleteProgramPipelines(int i, IntBuffer intBuffer) {
        calls++;
        // Deleting pipelines is tallied like any other call; nothing here tracks which pipeline
        // names exist.
        delegate.glDeleteProgramPipelines(i, intBuffer);
        checkGlError();
    }

    @Override
    public void glVertexAttribBinding(int i, int i2) {
        calls++;
        delegate.glVertexAttribBinding(i, i2);
        checkGlError();
    }

    @Override
    public void glGetProgramResourceiv(int i, int i2, int i3, IntBuffer intBuffer, IntBuffer intBuffer2, IntBuffer intBuffer3) {
        // All three IntBuffers go to the delegate in the order received; a single call is counted
        // even though it reads several properties.
        calls++;
        delegate.glGetProgramResourceiv(i, i2, i3, intBuffer, intBuffer2, intBuffer3);
        checkGlError();
    }

    @Override
    public boolean glIsProgramPipeline(int i) {
        calls++;
        boolean result = delegate.glIsProgramPipeline(i);
        checkGlError();
        return result;
    }

    @Override
    public void glBindImageTexture(int i, int i2, int i3, boolean z, int i4, int i5, int i6) {
        calls++;
        // The seven arguments are forwarded in order; z is the layered flag.
        delegate.glBindImageTexture(i, i2, i3, z, i4, i5, i6);
        checkGlError();
    }

    @Override
    public void glProgramUniform3iv(int i, int i2, IntBuffer intBuffer) {
        calls++;
        delegate.glProgramUniform3iv(i, i2, intBuffer);
        checkGlError();
    }

    @Override
    public void glProgramUniform4iv(int i, int i2, IntBuffer intBuffer) {
        calls++;
        delegate.glProgramUniform4iv(i, i2, intBuffer);
        checkGlError();
    }

    @Override
    public void glBindProgramPipeline(int i) {
        calls++;
        delegate.glBindProgramPipeline(i);
        checkGlError();
    }

    @Override
    public void glProgramUniformMatrix2x4fv(int i, int i2, boolean z, FloatBuffer floatBuffer) {
        calls++;
        delegate.glProgramUniformMatrix2x4fv(i, i2, z, floatBuffer);
        checkGlError();
    }

    @Override
    public void glValidateProgramPipeline(int i) {
        calls++;
        // Validation results are not read here; only GL errors raised by the call itself reach the
        // listener.
        delegate.glValidateProgramPipeline(i);
        checkGlError();
    }

    @Override
    public void glGetTexLevelParameterfv(int i, int i2, int i3, FloatBuffer floatBuffer) {
        calls++;
        delegate.glGetTexLevelParameterfv(i, i2, i3, floatBuffer);
        checkGlError();
    }

    @Override
    public void glMemoryBarrier(int i) {
        calls++;
        delegate.glMemoryBarrier(i);
        checkGlError();
    }

    @Override
    public void glProgramUniform1uiv(int i, int i2, IntBuffer intBuffer) {
        calls++;
        delegate.glProgramUniform1uiv(i, i2, intBuffer);
        checkGlError();
    }

    @Override
    public void glVertexBindingDivisor(int i, int i2) {
        calls++;
        delegate.glVertexBindingDivisor(i, i2);
        checkGlError();
    }

    @Override
    public void glProgramUniform4i(int i, int i2, int i3, int i4, int i5, int i6) {
        calls++;
        delegate.glProgramUniform4i(i, i2, i3, i4, i5, i6);
        checkGlError();
    }

    @Override
    public void glProgramUniform2i(int i, int i2, int i3, int i4) {
        calls++;
        delegate.glProgramUniform2i(i, i2, i3, i4);
        checkGlError();
    }

    @Override
    public void glProgramUniform2uiv(int i, int i2, IntBuffer intBuffer) {
        calls++;
        delegate.glProgramUniform2uiv(i, i2, intBuffer);
        checkGlError();
    }

    @Override
    public void glProgramUniform2ui(int i, int i2, int i3, int i4) {
        calls++;
        delegate.glProgramUniform2ui(i, i2, i3, i4);
        checkGlError();
    }

    @Override
    public void glProgramUniform1i(int i, int i2, int i3) {
        calls++;
        delegate.glProgramUniform1i(i, i2, i3);
        checkGlError();
    }

    @Override
    public void glProgramUniform4ui(int i, int i2, int i3, int i4, int i5, int i6) {
        calls++;
        delegate.glProgramUniform4ui(i, i2, i3, i4, i5, i6);
        checkGlError();
    }

    @Override
    public void glProgramUniform4fv(int i, int i2, FloatBuffer floatBuffer) {
        calls++;
        delegate.glProgramUniform4fv(i, i2, floatBuffer);
        checkGlError();
    }

    @Override
    public void glProgramUniform3ui(int i, int i2, int i3, int i4, int i5) {
        calls++;
        delegate.glProgramUniform3ui(i, i2, i3, i4, i5);
        checkGlError();
    }

    @Override
    public void glProgramUniform3uiv(int i, int i2, IntBuffer intBuffer) {
        calls++;
        delegate.glProgramUniform3uiv(i, i2, intBuffer);
        checkGlError();
    }

    @Override
    public void glDrawElementsIndirect(int i, int i2, long j) {
        // drawCalls rises before calls here, the reverse of nothing else, since both rise before
        // the delegate runs; the two indirect draw methods are the only places drawCalls changes.
        drawCalls++;
        calls++;
        delegate.glDrawElementsIndirect(i, i2, j);
        checkGlError();
    }

    @Override
    public void glVertexAttribIFormat(int i, int i2, int i3, int i4) {
        calls++;
        delegate.glVertexAttribIFormat(i, i2, i3, i4);
        checkGlError();
    }

    @Override
    public void glProgramUniformMatrix4x2fv(int i, int i2, boolean z, FloatBuffer floatBuffer) {
        calls++;
        delegate.glProgramUniformMatrix4x2fv(i, i2, z, floatBuffer);
        checkGlError();
    }

    @Override
    public void glProgramUniformMatrix3x4fv(int i, int i2, boolean z, FloatBuffer floatBuffer) {
        calls++;
        delegate.glProgramUniformMatrix3x4fv(i, i2, z, floatBuffer);
        checkGlError();
    }

    @Override
    public void glProgramUniform4uiv(int i, int i2, IntBuffer intBuffer) {
        calls++;
        delegate.glProgramUniform4uiv(i, i2, intBuffer);
        checkGlError();
    }

    @Override
    public void glProgramUniform2f(int i, int i2, float f, float f2) {
        calls++;
        delegate.glProgramUniform2f(i, i2, f, f2);
        checkGlError();
    }

    @Override
    public void glProgramUniformMatrix4x3fv(int i, int i2, boolean z, FloatBuffer floatBuffer) {
        calls++;
        delegate.glProgramUniformMatrix4x3fv(i, i2, z, floatBuffer);
        checkGlError();
    }

    @Override
    public void glMemoryBarrierByRegion(int i) {
        calls++;
        delegate.glMemoryBarrierByRegion(i);
        checkGlError();
    }

    @Override
    public void glGetBooleani_v(int i, int i2, IntBuffer intBuffer) {
        calls++;
        delegate.glGetBooleani_v(i, i2, intBuffer);
        checkGlError();
    }

    @Override
    public String glGetProgramResourceName(int i, int i2, int i3) {
        calls++;
        String result = delegate.glGetProgramResourceName(i, i2, i3);
        checkGlError();
        return result;
    }

    @Override
    public void glGenProgramPipelines(int i, IntBuffer intBuffer) {
        calls++;
        // The delegate writes the new pipeline names into intBuffer; the tally counts the call,
        // not the number of names generated.
        delegate.glGenProgramPipelines(i, intBuffer);
        checkGlError();
    }

    @Override
    public void glProgramUniform3f(int i, int i2, float f, float f2, float f3) {
        calls++;
        delegate.glProgramUniform3f(i, i2, f, f2, f3);
        checkGlError();
    }

    @Override
    public void glVertexAttribFormat(int i, int i2, int i3, boolean z, int i4) {
        calls++;
        delegate.glVertexAttribFormat(i, i2, i3, z, i4);
        checkGlError();
    }

    @Override
    public void glProgramUniform1ui(int i, int i2, int i3) {
        calls++;
        delegate.glProgramUniform1ui(i, i2, i3);
        checkGlError();
    }

    @Override
    public int glCreateShaderProgramv(int i, String[] strArr) {
        calls++;
        // strArr goes to the delegate as the same array reference, and the returned program name
        // comes back even if the drain reports an error.
        int result = delegate.glCreateShaderProgramv(i, strArr);
        checkGlError();
        return result;
    }

    @Override
    public void glGetMultisamplefv(int i, int i2, FloatBuffer floatBuffer) {
        calls++;
        delegate.glGetMultisamplefv(i, i2, floatBuffer);
        checkGlError();
    }

    /**
     * Public, so callers can drain errors at other points too. glGetError returns one recorded
     * code per call and resets it, so the loop keeps asking until it gets zero. For example, with
     * two codes pending, onError runs twice and the third query returns 0, which ends the method.
     * The query goes through the inherited gl30 field, not through delegate.
     */
    public void checkGlError() {
        while (true) {
            int error = gl30.glGetError();
            if (error != 0) {
                profiler.getListener().onError(error);
            } else {
                return;
            }
        }
    }
}
