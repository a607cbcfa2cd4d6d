/*
 * Drives the recording window and posts all of its UI work to the dialog's handler. Each tick
 * posts one progress step and shows the decremented seconds counter. onFinish stops recording,
 * shows the final count and posts the completion step.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.os.CountDownTimer;

final class RecordCountdownTimer extends CountDownTimer {
    final RecordingDialog screen;

    RecordCountdownTimer(RecordingDialog screen) {
        // The window lasts 31000 ms in total, with one tick every 1000 ms.
        super(31000L, 1000L);
        this.screen = screen;
    }

    private void showCount(int count) {
        screen.handler.post(new CountdownDigitsRunnable(this, count));
    }

    @Override
    public final void onFinish() {
        screen.stopRecording();
        showCount(screen.secondsLeft);
        screen.handler.post(new ProgressCompleteRunnable(this));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        screen.handler.post(new ProgressStepRunnable(this));
        // The counter stops at 0 rather than going negative.
        if (screen.secondsLeft - 1 >= 0)
            screen.secondsLeft = screen.secondsLeft - 1;
        showCount(screen.secondsLeft);
    }

}
