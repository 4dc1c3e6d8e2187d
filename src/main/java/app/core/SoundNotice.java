package app.core;

/**
 * Sent by the server: a notice text shown on the screen.
 */
public class SoundNotice {
    public String notice;

    public SoundNotice() {
    }

    public SoundNotice(String notice) {
        this.notice = notice;
    }
}
