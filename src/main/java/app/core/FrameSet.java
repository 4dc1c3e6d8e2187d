package app.core;

public class FrameSet {
	// the mission points (Player.getMissionPoints)
	public long   questId;
	public Frame[] frames;

	public static class Frame {
		// the time left before the mission may be cancelled for free (MissionState.getCancelCooldown)
		public long rewardTaken;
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
