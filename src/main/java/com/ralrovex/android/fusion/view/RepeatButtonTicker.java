/*
 * Tick for FusionRepeatButton: while the repeating flag holds it calls onEvent, then onRepeat, and
 * reposts itself after repeatDelay; it keeps reposting with no listener set and stops once the
 * flag is false.
 */
package com.ralrovex.android.fusion.view;

final class RepeatButtonTicker implements Runnable {

    final FusionRepeatButton button;

    RepeatButtonTicker(FusionRepeatButton b) {
        button = b;
    }

    @Override
    public final void run() {
        if (button.repeating) {
            if (button.repeatListener != null) {
                button.repeatListener.onEvent(button);
                button.repeatListener.onRepeat(button);
            }
            button.handler.postDelayed(this, button.repeatDelay);
       }
    }
}
