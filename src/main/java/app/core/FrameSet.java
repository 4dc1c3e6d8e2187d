package app.core;

public class FrameSet {
	public long   questId;
	public Frame[] frames;

	public static class Frame {
		public boolean rewardTaken;
		public int  missionId, statusCode, progress, goal;

		public Frame(int missionId, int statusCode, int progress, int goal) {
			this.missionId = missionId;
			this.statusCode = statusCode;
			this.progress = progress;
			this.goal = goal;
		}

		/**
		 * Leaves every field zero. rewardTaken is set by no constructor.
		 */
		public Frame() {
		}
	}
}
