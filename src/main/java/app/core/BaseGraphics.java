/*
 * Partial Graphics implementation that supplies three derived values and redeclares the rest of
 * the interface as abstract for subclasses to fill in. O() returns i(), h() divides E() by b(),
 * and m() scales r() against 160. The derived values are computed on every call and are not
 * cached, so they always follow whatever the subclass getters currently return.
 */
package app.core;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Cursor;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.GLVersion;

public abstract class BaseGraphics
        implements Graphics {

    @Override
    public float O() {
        // Plain delegation with no conversion, so overriding i() changes O() as well.
        return i();
    }

    @Override
    public float h() {
        // Casting E() first makes this float division. For example, E() = 1920 and b() = 1080
        // gives about 1.778. If b() is 0 the result is Infinity or NaN rather than an exception.
        return (float) E() / b();
    }

    // Scales r() against 160; falls back to 1 when r() is not a positive finite value.
    @Override
    public float m() {
        float value = r();
        // NaN fails both comparisons, and positive infinity is above Float.MAX_VALUE, so both
        // return 1. Worked example: r() = 320 gives 2.0, and r() = 0 gives 1.0.
        return value > 0.0F && value <= Float.MAX_VALUE ? value / 160.0F : 1.0F;
    }

    /**
     * From here on every member is abstract, so a concrete subclass must implement each of them.
     */
    @Override
    public abstract int A();

    @Override
    public abstract void B(boolean enabled);

    @Override
    public abstract GLVersion C();

    @Override
    public abstract float D();

    @Override
    public abstract int E();

    @Override
    public abstract void F(String title);

    @Override
    public abstract Graphics.c[] G();

    @Override
    public abstract Graphics.b H();

    @Override
    public abstract void I(GlCore gl);

    @Override
    public abstract int J();

    @Override
    public abstract void K(GlExtended gl);

    @Override
    public abstract Cursor L(Pixmap pixmap, int xHotspot, int yHotspot);

    @Override
    public abstract GlExtended M();

    @Override
    public abstract Graphics.b N(Graphics.c monitor);

    @Override
    public abstract boolean P();

    @Override
    public abstract int Q();

    @Override
    public abstract Graphics.a_2 R();

    @Override
    public abstract boolean S(String name);

    @Override
    public abstract float T();

    @Override
    public abstract GlAdvanced U();

    @Override
    public abstract void V(Cursor cursor);

    @Override
    public abstract Graphics.b[] W(Graphics.c monitor);

    @Override
    public abstract void X(boolean enabled);

    @Override
    public abstract int Y();

    @Override
    public abstract void Z(boolean enabled);

    @Override
    public abstract int a();

    @Override
    public abstract boolean a0(Graphics.b mode);

    @Override
    public abstract int b();

    @Override
    public abstract long b0();

    @Override
    public abstract boolean c();

    @Override
    public abstract float c0();

    @Override
    public abstract Graphics.GraphicsType d();

    @Override
    public abstract void e(int value);

    @Override
    public abstract void f(boolean enabled);

    @Override
    public abstract Graphics.c g();

    @Override
    public abstract float i();

    @Override
    public abstract boolean j();

    @Override
    public abstract boolean k(int width, int height);

    @Override
    public abstract GlCore l();

    @Override
    public abstract boolean n();

    @Override
    public abstract boolean o();

    @Override
    public abstract int p();

    @Override
    public abstract void q(GlAdvanced gl);

    @Override
    public abstract float r();

    @Override
    public abstract void s(GlLatest gl);

    @Override
    public abstract void t(Cursor.SystemCursor cursor);

    @Override
    public abstract int u();

    @Override
    public abstract Graphics.c v();

    @Override
    public abstract void w();

    @Override
    public abstract GlLatest x();

    @Override
    public abstract Graphics.b[] y();

    @Override
    public abstract boolean z();
}
