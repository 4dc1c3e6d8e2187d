package app.core;

public class FrameSet {
	public long   duration;
	public Frame[] frames;

	public static class Frame {
		public long lifetime;
		public int  top, left, width, height;

		public Frame(int top, int left, int width, int height) {
			this.top = top;
			this.left = left;
			this.width = width;
			this.height = height;
		}

		/**
		 * Leaves every field zero. lifetime is set by no constructor.
		 */
		public Frame() {
		}
	}
}
