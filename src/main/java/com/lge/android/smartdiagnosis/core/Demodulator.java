/*
 * Wraps a native demodulation library, which is loaded once when the class initializes. Samples go
 * in through feedSoundBuffer, runDemodulation processes them, and getFskMode reads back the mode.
 * Each wrapper returns the native result unchanged, and the native code defines what those results
 * mean.
 */
package com.lge.android.smartdiagnosis.core;

public class Demodulator {

	public static final String TAG = Demodulator.class.getSimpleName();

	static {
	    try {
	        System.loadLibrary("SDSPlusCore");
	    } catch (Exception e) {
            e.printStackTrace();
        }
	}
	public static native int Initialize();

	public static native void Finalize();

	public static native int SetSoundBuffer(short[] ps, int l);

	public static native int Execute();

	public static native int GetFSKMode();

	public static native void ResetFSKMode();
	
	public static native void CopyBFSKRawBuffer(byte[] ucRawBuf);

	public static native void CopyQFSKRawBuffer(byte[] ucRawBuf);
	
	public static native void CopyQFSKVer3RawBuffer(byte[] ucRawBuf);

	public static int runDemodulation() {
		return Execute();
	}

	public static int feedSoundBuffer(short snd[], int len) {
		return SetSoundBuffer(snd, len);
	}

	public static int getFskMode() {
		return GetFSKMode();
	}
}
