/*
 * Writes the frame rate to the libGDX app log when logIfDue is called. lastLogTime starts at
 * construction and moves only when a line is written, so the first line comes at least one second
 * in.
 */
package app.core;

public class FpsLogger {
	int maxFps;
	long lastLogTime;

	public FpsLogger() {
		this(2147483647);
	}

	public void logIfDue() {
		long now = com.badlogic.gdx.utils.TimeUtils.nanoTime();
		// at most once per second, and only while below the bound
		if (now - this.lastLogTime > 1000000000L) {
			int fps = com.badlogic.gdx.Gdx.graphics.getFramesPerSecond();
			if (fps < this.maxFps) {
				com.badlogic.gdx.Gdx.app.log("FPSLogger", "fps: " + fps);
				this.lastLogTime = now;
			}
		}

	}

	public FpsLogger(int maxFps) {
		this.maxFps = maxFps;
		this.lastLogTime = com.badlogic.gdx.utils.TimeUtils.nanoTime();
	}
}
