/*
 * Click listener installed by FusionRepeatButton that forwards one tap to its RepeatListener's
 * onEvent with the button, doing nothing when no listener is set.
 */
package com.ralrovex.android.fusion.view;

import android.view.View;

final class RepeatButtonClickListener implements View.OnClickListener {

    final FusionRepeatButton button;

    RepeatButtonClickListener(FusionRepeatButton b) {
        button = b;
    }

    @Override
    public final void onClick(View view) {
        if (button.repeatListener != null) {
            button.repeatListener.onEvent(button);
        }
    }
}
