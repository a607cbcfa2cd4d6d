/*
 * Callback that receives each block of PCM samples read from the microphone.
 */
package com.lge.android.smartdiagnosis.core;

public interface SoundBufferListener {
	public void onSoundBuffer(short[] rawData);
}
