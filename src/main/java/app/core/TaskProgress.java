package app.core;

/**
 * Sent by the server: the own player's progress.
 */
public class TaskProgress {
    public int progress;

    public TaskProgress() {
    }

    public TaskProgress(int progress) {
        this.progress = progress;
    }
}
