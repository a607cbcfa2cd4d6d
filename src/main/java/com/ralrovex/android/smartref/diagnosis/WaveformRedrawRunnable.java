/*
 * Refreshes the waveform with the full samples array every 200 ms while started is true; once
 * started is false, the next run does not repost, and the loop ends.
 */
package com.ralrovex.android.smartref.diagnosis;

final class WaveformRedrawRunnable implements Runnable {
    final RecordingDialog screen;

    WaveformRedrawRunnable(RecordingDialog screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void run() {
        if (screen.started) {
            screen.waveform.setSamples(screen.samples);
            screen.waveform.invalidate();
            screen.handler.postDelayed(this, 200L);
        }
    }
}
