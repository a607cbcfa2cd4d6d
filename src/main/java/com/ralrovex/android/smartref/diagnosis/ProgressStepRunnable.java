package com.ralrovex.android.smartref.diagnosis;

import com.ralrovex.android.smartref.us.mp2012.R;

final class ProgressStepRunnable implements Runnable {
    final RecordCountdownTimer timer;

    ProgressStepRunnable(RecordCountdownTimer timer) {
        super();
        this.timer = timer;
    }

    @Override
    public final void run() {

        // Each tick fills the segment at stateFlag and then advances it, so segments fill strictly
        // in order. The timer can tick once more than there are segments; that tick fills none.
        if (timer.screen.stateFlag < timer.screen.progressBarIds.length) {
        timer.screen.findViewById(timer.screen.progressBarIds[timer.screen.stateFlag])
                .setBackgroundResource(R.drawable.popup_progress_bar);
        timer.screen.stateFlag = timer.screen.stateFlag + 1;
        }

    }

}
