/*
 * Reads 16-bit mono microphone audio on its own thread and passes each block of samples to a
 * SoundBufferListener. The constructor builds the recorder, startCapture starts the loop, and
 * stopCapture ends it once the current read returns. When the loop ends, the recorder is stopped
 * and released. If the recorder fails to initialize, the loop keeps rebuilding it with a larger
 * buffer.
 */
package com.lge.android.smartdiagnosis.core;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.nio.ShortBuffer;

public class AudioCaptureThread extends Thread {
	public static final String TAG = AudioCaptureThread.class.getSimpleName();

	private volatile int bufferSize = 0;
	private volatile boolean running = false;
	private ShortBuffer shortBuffer = ShortBuffer.allocate(800);
	private SoundBufferListener listener;
	AudioRecord recorder = null;
	Context context = null;

	public AudioCaptureThread(Context context) {
		this.context = context;
		running = false;
		// The second AudioRecord argument is the sample rate, so capture runs at 8000 Hz.
		// bufferSize is in bytes; it starts at 8000 and grows to 16000, then 24000, on each failed
		// initialization.
		bufferSize = 1600 * 5;
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 1600 * 5,
				AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
				bufferSize);
	}

	public final void startCapture() {
		running = true;
		// Thread.start may run only once, so calling startCapture a second time throws
		// IllegalThreadStateException.
		start();
	}

	public final void setListener(SoundBufferListener listener) {
		this.listener = listener;
	}

	public final void stopCapture() {
		running = false;
	}

	@Override
	public void run() {
		while (running) {
			if (recorder.getState() == android.media.AudioRecord.STATE_INITIALIZED) {
				if (recorder.getState() == android.media.AudioRecord.STATE_INITIALIZED) {
					recorder.startRecording();
				} else {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				try {
					if (shortBuffer != null) {
						shortBuffer.clear();
						recorder.read(shortBuffer.array(), 0,
								shortBuffer.array().length);
						// The same 800-entry array is passed on every call and is overwritten by
						// the next read, so a listener must copy any samples it keeps. setListener
						// must be called before startCapture; with no listener, the exception
						// thrown here is caught and ends the loop.
						listener.onSoundBuffer(shortBuffer.array());
					}
				} catch (Exception e) {
					running = false;
				}

			} else {
				// Recorder failed to initialize: retry with a larger buffer
				try {
					Thread.sleep(100);
					bufferSize += 1600 * 5;
					recorder.release();
					recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
							1600 * 5, AudioFormat.CHANNEL_CONFIGURATION_MONO,
							AudioFormat.ENCODING_PCM_16BIT, bufferSize);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		if (recorder != null) {
			if (recorder.getState() == android.media.AudioRecord.STATE_INITIALIZED) {
				recorder.stop();
			}
			recorder.release();
			recorder = null;
		}
	}
}
