/*
 * Loads its native library when the class initializes and exposes one native call taking a byte
 * frame, its length and an int array.
 */
package com.lge.android.smartdiagnosis.core;

public class SDSPlusCoreREF {
	private final static String TAG = SDSPlusCoreREF.class.getSimpleName();

	static {
		try {
			System.loadLibrary("SDSPlusCoreREF");
		} catch (Exception e) {
            e.printStackTrace();
        }
	}

	public static native int ExtractLogics(byte[] frameBuffer, int dataLength,
			int[] logics);
}
