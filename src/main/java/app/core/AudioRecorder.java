/*
 * Records 16-bit PCM audio from the device microphone through the engine's recorder interface. The
 * constructor opens and starts capture, read blocks until the requested number of samples is
 * stored, and dispose stops and releases the native recorder.
 */
package app.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.badlogic.gdx.utils.GdxRuntimeException;

public class AudioRecorder implements com.badlogic.gdx.audio.AudioRecorder {
	private AudioRecord recorder;

	public AudioRecorder (int samplingRate, boolean isMono) {
		int channelConfig = isMono ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
		// Uses the smallest buffer the platform accepts for this rate and channel layout.
		int minBufferSize = AudioRecord.getMinBufferSize(samplingRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, samplingRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
		if (recorder.getState() != AudioRecord.STATE_INITIALIZED)
			throw new GdxRuntimeException("Unable to initialize AudioRecorder.\nDo you have the RECORD_AUDIO permission?");
		// Capture starts here, so samples build up from construction on rather than from the first
		// read.
		recorder.startRecording();
	}

	@Override
	public void dispose () {
		recorder.stop();
		recorder.release();
	}

	@Override
	public void read (short[] samples, int offset, int numSamples) {
		int read = 0;
		// One AudioRecord read can return fewer samples than requested, so each pass asks only for
		// the remainder and writes it just after the samples already stored.
		while (read != numSamples) {
			read += recorder.read(samples, offset + read, numSamples - read);
		}
	}
}
