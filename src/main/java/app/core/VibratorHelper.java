/*
 * Wraps the system Vibrator for game haptics. The constructor checks once whether a vibrator
 * exists and whether it supports amplitude, and on Q or later it builds game audio attributes.
 * Each vibrate method then reads those flags: plain vibration needs only a vibrator, amplitude
 * vibration needs amplitude control and can fall back to plain vibration, and predefined effects
 * need amplitude control on Q or later.
 */
package app.core;

import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.badlogic.gdx.Input;

public class VibratorHelper {
    private final Vibrator vibrator;
    /**
     * Both flags stay false when the service is missing or reports no vibrator, which makes every
     * vibrate method do nothing.
     */
    private boolean hasVibrator = false;
    private boolean hasAmplitudeControl = false;
    /**
     * Built only on Q or later when a vibrator is present, and null otherwise.
     */
    private AudioAttributes audioAttributes;

    public VibratorHelper (Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            hasVibrator = true;

            // Amplitude control is detected from O on, where the platform first reports it.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (vibrator.hasAmplitudeControl()) {
                    hasAmplitudeControl = true;
                }
            }
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .build();
            }
        }
    }

    public boolean isAmplitudeControlAvailable () {
        return hasAmplitudeControl;
    }

    public boolean isVibratorAvailable () {
        return hasVibrator;
    }

    public void vibrate (int milliseconds) {
        if (!hasVibrator) return;

        // API 26 is O. Newer versions get a one-shot effect at default strength, older ones the
        // duration-only call.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }

    public void vibrateWithAmplitude (int milliseconds, int amplitude, boolean fallback) {
        if (hasAmplitudeControl) {
            // Example: 300 becomes 255.
            int correctedAmplitude = com.badlogic.gdx.math.MathUtils.clamp(amplitude, 0, 255);
            // hasAmplitudeControl can only be true on O or later, so this test always passes when
            // it is reached.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, correctedAmplitude));
            }
        } else if (fallback) {
            vibrate(milliseconds);
        }
    }

    public void vibratePredefined(Input.VibrationType vibrationType) {
        // Requires amplitude control as well as Q, so devices that lack either do not vibrate
        // here.
        if (hasAmplitudeControl) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                vibrator.vibrate(VibrationEffect.createPredefined(getAndroidVibrationType(vibrationType)),
                    audioAttributes);
            }
        }
    }

    /**
     * Maps LIGHT, MEDIUM and HEAVY to tick, click and heavy click; any other value throws
     * IllegalArgumentException.
     */
    private int getAndroidVibrationType (Input.VibrationType vibrationType) {
        switch (vibrationType) {
            case LIGHT:
                return VibrationEffect.EFFECT_TICK;

            case MEDIUM:
                return VibrationEffect.EFFECT_CLICK;

            case HEAVY:
                return VibrationEffect.EFFECT_HEAVY_CLICK;

            default:
                throw new IllegalArgumentException("Unknown VibrationType " + vibrationType);
        }
    }
}
