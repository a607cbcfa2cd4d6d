/*
 * Last step of the countdown, run on the dialog's handler. All 30 progress segments are filled,
 * and then stateListener, if set, receives the samples, the busy flag as useDelay, and the dialog.
 */
package com.ralrovex.android.smartref.diagnosis;

import com.ralrovex.android.smartref.us.mp2012.R;

final class ProgressCompleteRunnable implements Runnable {
    final RecordCountdownTimer timer;

    ProgressCompleteRunnable(RecordCountdownTimer timer) {
        super();
        this.timer = timer;
    }

    @Override
    public final void run() {
        // progressBarIds must hold at least 30 ids.
        for (int i = 0; i < 30; i++) {
            timer.screen.findViewById(timer.screen.progressBarIds[i])
                    .setBackgroundResource(R.drawable.popup_progress_bar);
        }

        if (timer.screen.stateListener != null)
            timer.screen.stateListener.onSamplesReady(timer.screen.samples,
                    timer.screen.busy, timer.screen);
    }

}
