package com.ralrovex.android.smartref.diagnosis;

/**
 * Called when RecordingDialog is completed.
 */
public interface RecordingCompleteCallback {
    /**
     * Called when completed to record samples.
     *
     * @param samples
     *            audio samples
     * @param useDelay
     *            use delay
     * @param screen
     *            RecordingDialog
     */
    public void onSamplesReady(short[] samples, boolean useDelay,
            RecordingDialog screen);
}
