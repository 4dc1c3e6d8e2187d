/*
 * Plays queued sound events on a low-priority daemon thread, scanning the shared Toasts list every
 * 20 ms and playing each event once its time arrives; if no Toasts level is above zero, the queue
 * is cleared instead. The loop runs while running is false, and stop or another start sets it true
 * to end it.
 */
package app.core;

import com.badlogic.gdx.audio.Sound;

import java.util.concurrent.TimeUnit;

public class AudioPlayerThread implements Runnable {

	/**
	 * Volatile so that a change made by start or stop on another thread reaches the loop.
	 */
	private volatile boolean running = false;
	private Thread thread;

	@Override
	public void run() {
		while(!running) {
			try {
				if (Toasts.getHudLevel() > 0 || Toasts.getLevelSetting() > 0 || Toasts.getFrameCount() > 0) {
					for(int i = 0; i < Toasts.getSoundEvents().size(); i++) {
						final SoundEvent event = (SoundEvent) Toasts.getSoundEvents().get(i);
                        if (event != null)
                            try {
                                if (event.getPlayAt() <= System.currentTimeMillis()) {
                                    // Default volume is getHudLevel over 100, so 50 gives 0.5; an
                                    // event volume other than -1 replaces it.
                                    float volume = (float) Toasts.getHudLevel() / 100f;
                                    if (event.getVolume() != -1)
                                        volume = event.getVolume();

                                    final Sound soundAsset = GameApi.ClientHolder.getAsset(event.getPath(), Sound.class);
                                    if (event.getPitch() != 1)
                                        soundAsset.play(volume, event.getPitch(), 0);
                                    else
                                        soundAsset.play(volume);

                                    // remove this sound from the array list
                                    Toasts.getSoundEvents().remove(event);
                                    // Removal shifts later entries down one place, so stepping i
                                    // back keeps the next event from being skipped.
                                    i--;
                                    Toasts.freeSoundEvent(event);
                                }
                            } catch (Exception e) {
                                // One failing event empties the whole queue, not just itself.
                                Toasts.getSoundEvents().clear();
                                GameApi.ClientHolder.error("Error playing sound", e.getMessage());
                                e.printStackTrace();
                            }
					}
				} else {
					Toasts.clearSoundEvents();
				}
				TimeUnit.MILLISECONDS.sleep(20);
			} catch(Exception e) {
                Toasts.clearSoundEvents();
                GameApi.ClientHolder.error("Error playing sound", e.getMessage());
                e.printStackTrace();
            }
		}
	}

	public void start() {
		// An earlier thread is signalled to finish and given up to five seconds to exit before the
		// flag is reset.
		if (thread != null) {
			running = true;
            try {
                thread.join(5000);
            } catch (InterruptedException e) {
            }
        }
		running = false;
		thread = new Thread(this, "AudioClient");
        thread.setDaemon(true);
        thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	public void stop() {
        if (running) return;
        running = true;
	}

}
