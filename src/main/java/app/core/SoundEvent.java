package app.core;

import com.badlogic.gdx.utils.Pool;

/** A sound queued by Toasts for the audio worker: what to play, how loud, at what pitch and when. */
public class SoundEvent implements Pool.Poolable {

    private String path;
    /** -1 plays at the volume setting. */
    private float volume = -1;
    private float pitch = 1;
    /** Time in ms at which the sound may play; 0 plays at once. */
    private long playAt;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public long getPlayAt() {
        return playAt;
    }

    public void setPlayAt(long playAt) {
        this.playAt = playAt;
    }

    @Override
    public void reset() {
        path = null;
        volume = -1;
        pitch = 1;
        playAt = 0;
    }
}
