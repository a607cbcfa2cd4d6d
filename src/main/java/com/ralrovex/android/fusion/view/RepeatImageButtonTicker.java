/*
 * Tick for FusionRepeatImageButton: while the repeating flag holds it calls onEvent, then
 * onRepeat, and reposts itself after repeatDelay; it keeps reposting with no listener set and ends
 * as soon as the flag is false.
 */
package com.ralrovex.android.fusion.view;

final class RepeatImageButtonTicker implements Runnable {

    final FusionRepeatImageButton button;

    RepeatImageButtonTicker(FusionRepeatImageButton b) {
        button = b;
    }

    @Override
    public final void run() {
        if (button.repeating) {
            if (button.repeatListener != null) {
                button.repeatListener.onEvent();
                button.repeatListener.onRepeat();
            }
            button.handler.postDelayed(this, button.repeatDelay);
       }
    }
}
