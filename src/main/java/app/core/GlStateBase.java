/*
 * Base for a GlFunctions implementation that keeps a GlDelegate, four int tallies and a
 * ValueCounter. The tallies and the counter are read through getters and cleared together by
 * reset. A static helper turns GL error codes into readable names. The GlFunctions methods this
 * class declares are all left abstract, so a concrete subclass supplies every call, and nothing
 * here changes the tallies except reset.
 */
package app.core;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public abstract class GlStateBase implements GlFunctions {
   /**
    * These four tallies are protected and start at zero; no code here raises them, and reset sets
    * all four back to zero.
    */
   protected int bufferCount;
   protected int shaderCount;
   protected int programCount;
   protected int textureCount;
   /**
    * Final and built with 0, so reset clears this same object in place; a reference taken from
    * getStateCache stays the one in use after a reset.
    */
   protected final ValueCounter stateCache = new ValueCounter(0);
   /**
    * Stored as given by the constructor, with no null check; protected, so subclasses reach it
    * directly.
    */
   protected GlDelegate gl;

   public GlStateBase(GlDelegate gl) {
      this.gl = gl;
   }

   /**
    * Static, so it needs no instance or delegate. Maps the five GL error codes listed to their
    * constant names.
    */
   public static String describeError(int code) {
      switch(code) {
      case 1280:
         return "GL_INVALID_ENUM";
      case 1281:
         return "GL_INVALID_VALUE";
      case 1282:
         return "GL_INVALID_OPERATION";
      case 1285:
         return "GL_OUT_OF_MEMORY";
      case 1286:
         return "GL_INVALID_FRAMEBUFFER_OPERATION";
      // Any other code falls through here, so 1283 yields "number 1283" and 0 yields "number 0".
      default:
         return "number " + code;
      }
   }

   /**
    * The four tally getters only read; none of them clears or changes a value.
    */
   public int getBufferCount() {
      return this.bufferCount;
   }

   public int getProgramCount() {
      return this.programCount;
   }

   public int getTextureCount() {
      return this.textureCount;
   }

   public int getShaderCount() {
      return this.shaderCount;
   }

   public ValueCounter getStateCache() {
      return this.stateCache;
   }

   /**
    * Zeroes the four tallies, then clears the state cache; the delegate is left as it is.
    */
   public void reset() {
      this.bufferCount = 0;
      this.shaderCount = 0;
      this.programCount = 0;
      this.textureCount = 0;
      this.stateCache.reset();
   }

   @Override
   public abstract void A(int first, IntBuffer second);

   @Override
   public abstract boolean A0(int first);

   @Override
   public abstract void A1(int first, int second, int third);

   @Override
   public abstract void B(int first, int second);

   @Override
   public abstract void B0(int first, FloatBuffer second);

   @Override
   public abstract void B1(int first);

   @Override
   public abstract void C(int first, int second, float[] third, int fourth);

   @Override
   public abstract void C0(int first, float second, float third, float fourth, float fifth);

   @Override
   public abstract void C1(int first, int second, IntBuffer third);

   @Override
   public abstract void D(int first, int second, IntBuffer third);

   @Override
   public abstract int D0();

   @Override
   public abstract void D1(int first, int second);

   @Override
   public abstract void E(int first, int second, IntBuffer third);

   @Override
   public abstract void E0(int first, int second, IntBuffer third);

   @Override
   public abstract void E1(int first, int second, IntBuffer third);

   @Override
   public abstract void F(int first, Buffer second);

   @Override
   public abstract void F0(int first);

   @Override
   public abstract void F1(int first, IntBuffer second);

   @Override
   public abstract void G(int first);

   @Override
   public abstract void G0(int first, int second, int third, int fourth);

   @Override
   public abstract String G1(int first);

   @Override
   public abstract void H(int first, int second, IntBuffer third);

   @Override
   public abstract void H0(int first, int second, IntBuffer third, IntBuffer fourth);

   @Override
   public abstract void H1(int first, float second);

   @Override
   public abstract void I(int first, int second, int third, int fourth, int fifth, int sixth, Buffer seventh);

   @Override
   public abstract void I0(int first, int second, int[] third, int fourth);

   @Override
   public abstract void I1(int first, int second, int third, int fourth, int fifth, int sixth, int seventh, int eighth, Buffer ninth);

   @Override
   public abstract void J(int first, int second, int third, int fourth, int fifth, int sixth, int seventh, Buffer eighth);

   @Override
   public abstract void J0(int first, int second, int third, int fourth, int fifth, int sixth, int seventh, int eighth, Buffer ninth);

   @Override
   public abstract void J1(int first, int second, int third, int fourth, int fifth, int sixth, int seventh, int eighth);

   @Override
   public abstract void K(int first, float second);

   @Override
   public abstract void K0(int first, int second, float[] third, int fourth);

   @Override
   public abstract void K1(int first);

   @Override
   public abstract void L(int first, int second, int third, int fourth, int fifth);

   @Override
   public abstract void L0(int first, int second, IntBuffer third);

   @Override
   public abstract int L1(int first, String second);

   @Override
   public abstract void M(int first, int second, FloatBuffer third);

   @Override
   public abstract void M0(int first, int second, int third, boolean fourth, int fifth, int sixth);

   @Override
   public abstract String M1(int first, int second, IntBuffer third, IntBuffer fourth);

   @Override
   public abstract void N(int first, int second);

   @Override
   public abstract void N0(int first, int second, int third, int fourth, int fifth);

   @Override
   public abstract void N1(int first, int second, int third, int fourth);

   @Override
   public abstract void O(int first);

   @Override
   public abstract void O0(int first, int second, Buffer third);

   @Override
   public abstract void O1(int first, int second, int third, int fourth);

   @Override
   public abstract void P(int first, int second, IntBuffer third);

   @Override
   public abstract void P0(int first, int second, FloatBuffer third);

   @Override
   public abstract void P1(int first);

   @Override
   public abstract void Q(int first, int second, int third, boolean fourth, int fifth, Buffer sixth);

   @Override
   public abstract boolean Q0(int first);

   @Override
   public abstract void Q1(int first, int second, int third, int fourth);

   @Override
   public abstract void R(int first, int second);

   @Override
   public abstract void R0(int first, float second, float third, float fourth);

   @Override
   public abstract void R1(int first, int second);

   @Override
   public abstract void S(int first, FloatBuffer second);

   @Override
   public abstract void S0(int first, int second, FloatBuffer third);

   @Override
   public abstract void S1(int first, int second, boolean third, float[] fourth, int fifth);

   @Override
   public abstract void T(int first, String second);

   @Override
   public abstract void T0(int first, int second, int third);

   @Override
   public abstract void T1();

   @Override
   public abstract String U(int first, int second, IntBuffer third, IntBuffer fourth);

   @Override
   public abstract void U0(float first, float second);

   @Override
   public abstract boolean U1(int first);

   @Override
   public abstract void V(int first, int second);

   @Override
   public abstract void V0(int first, int second, int third, int fourth);

   @Override
   public abstract void V1();

   @Override
   public abstract void W(int first, int second, int third, Buffer fourth);

   @Override
   public abstract void W0(int first, float second, float third, float fourth, float fifth);

   @Override
   public abstract int W1();

   @Override
   public abstract void X();

   @Override
   public abstract int X0();

   @Override
   public abstract void X1(int first);

   @Override
   public abstract void Y(int first, int second);

   @Override
   public abstract void Y0(float first, float second, float third, float fourth);

   @Override
   public abstract void Y1(int first, int second);

   @Override
   public abstract void Z(int first, int second, Buffer third, IntBuffer fourth);

   @Override
   public abstract void Z0(int first, int second, float third);

   @Override
   public abstract void Z1(int first, int second);

   @Override
   public abstract void a(int first, int second, boolean third, FloatBuffer fourth);

   @Override
   public abstract void a0(int first, int second, IntBuffer third);

   @Override
   public abstract void a1(int first, int second, FloatBuffer third);

   @Override
   public abstract void a2(int first, int second, boolean third, float[] fourth, int fifth);

   @Override
   public abstract void b(int first, int second, IntBuffer third);

   @Override
   public abstract boolean b0(int first);

   @Override
   public abstract void b1(int first);

   @Override
   public abstract void b2(int first);

   @Override
   public abstract void c(int first, IntBuffer second);

   @Override
   public abstract void c0(float first);

   @Override
   public abstract void c1(int first);

   @Override
   public abstract void c2(int first, IntBuffer second);

   @Override
   public abstract void d(int first);

   @Override
   public abstract void d0(int first);

   @Override
   public abstract void d1(int first, int second, int third, int fourth, int fifth, int sixth, int seventh, int eighth);

   @Override
   public abstract void d2(int first, int second);

   @Override
   public abstract void e(int first);

   @Override
   public abstract void e0(int first);

   @Override
   public abstract void e1(int first);

   @Override
   public abstract void e2(int first, int second, boolean third, FloatBuffer fourth);

   @Override
   public abstract void f(int first, FloatBuffer second);

   @Override
   public abstract void f0(int first, float second, float third);

   @Override
   public abstract void f1(int first, int second, int third, Buffer fourth);

   @Override
   public abstract int f2(int first);

   @Override
   public abstract boolean g(int first);

   @Override
   public abstract void g0(int first, int second, int third);

   @Override
   public abstract void g1(int first, float second, float third, float fourth);

   @Override
   public abstract void h(int first, int second, FloatBuffer third);

   @Override
   public abstract void h0(int first);

   @Override
   public abstract void h1(int first, int second, float[] third, int fourth);

   @Override
   public abstract void i(int first, int second, int third);

   @Override
   public abstract int i0();

   @Override
   public abstract int i1();

   @Override
   public abstract void j(int first, int second, int third);

   @Override
   public abstract void j0(int first, int second, int third, int fourth);

   @Override
   public abstract String j1(int first);

   @Override
   public abstract boolean k(int first);

   @Override
   public abstract void k0(int first);

   @Override
   public abstract void k1(float first);

   @Override
   public abstract void l(int first, IntBuffer second);

   @Override
   public abstract void l0(int first, IntBuffer second);

   @Override
   public abstract void l1(int first);

   @Override
   public abstract void m(int first, int second, IntBuffer third);

   @Override
   public abstract void m0(int first, IntBuffer second);

   @Override
   public abstract void m1(int first, int second, IntBuffer third);

   @Override
   public abstract void n(int first, int second, int[] third, int fourth);

   @Override
   public abstract int n0(int first);

   @Override
   public abstract void n1(int first, int second, FloatBuffer third);

   @Override
   public abstract void o(int first, int second, int third, int fourth);

   @Override
   public abstract void o0(int first, int second, boolean third, float[] fourth, int fifth);

   @Override
   public abstract void o1(int first, IntBuffer second, int third, Buffer fourth, int fifth);

   @Override
   public abstract void p(float first, float second, float third, float fourth);

   @Override
   public abstract int p0();

   @Override
   public abstract void p1(int first, int second, Buffer third, int fourth);

   @Override
   public abstract void q(int first, int second, float[] third, int fourth);

   @Override
   public abstract void q0(int first, int second, int third, int fourth);

   @Override
   public abstract void q1(int first, FloatBuffer second);

   @Override
   public abstract void r(int first);

   @Override
   public abstract String r0(int first);

   @Override
   public abstract int r1(int first, String second);

   @Override
   public abstract void s(int first, FloatBuffer second);

   @Override
   public abstract void s0(int first, IntBuffer second);

   @Override
   public abstract void s1(boolean first);

   @Override
   public abstract void t(boolean first, boolean second, boolean third, boolean fourth);

   @Override
   public abstract void t0(int first, int second, boolean third, FloatBuffer fourth);

   @Override
   public abstract void t1(int first, int second, int third, int fourth, int fifth, int sixth, int seventh, int eighth, Buffer ninth);

   @Override
   public abstract void u(int first);

   @Override
   public abstract void u0(int first, int second, int third, IntBuffer fourth);

   @Override
   public abstract void u1(int first, IntBuffer second);

   @Override
   public abstract void v(float first, float second);

   @Override
   public abstract void v0(int first);

   @Override
   public abstract void v1(int first);

   @Override
   public abstract void w(int first, int second, FloatBuffer third);

   @Override
   public abstract void w0(int first, float second, float third);

   @Override
   public abstract void w1(int first, int second);

   @Override
   public abstract void x(int first, int second, String third);

   @Override
   public abstract void x0(float first, boolean second);

   @Override
   public abstract void x1(int first, int second, int third, int fourth);

   @Override
   public abstract boolean y(int first);

   @Override
   public abstract void y0(int first, int second, int[] third, int fourth);

   @Override
   public abstract void y1(int first, int second);

   @Override
   public abstract void z(int first, int second, int[] third, int fourth);

   @Override
   public abstract void z0(int first, int second, FloatBuffer third);

   @Override
   public abstract void z1(int first);
}
