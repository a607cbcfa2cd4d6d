/*
 * Shows a two-digit countdown value on the recording dialog, splitting it into tens and units and
 * setting each digit's image from digitImageIds.
 */
package com.ralrovex.android.smartref.diagnosis;

final class CountdownDigitsRunnable implements Runnable {
    final RecordCountdownTimer timer;
    private final int value;

    CountdownDigitsRunnable(RecordCountdownTimer timer, int value) {
        super();
        this.timer = timer;
        this.value = value;
    }

    @Override
    public final void run() {
        // For 27 this picks digitImageIds[2] and digitImageIds[7]; the value must stay within 0 to
        // 99 to index the table.
        int first = value / 10;
        int last = value % 10;

        timer.screen.section1Image.setImageDrawable(timer.screen.context.getResources().getDrawable(
                timer.screen.digitImageIds[first]));
        timer.screen.section2Image.setImageDrawable(timer.screen.context.getResources().getDrawable(
                timer.screen.digitImageIds[last]));
    }

}
