/*
 * Click listener installed by FusionRepeatImageButton that forwards one tap to its
 * RepeatImageListener's onEvent, doing nothing when no listener is set.
 */
package com.ralrovex.android.fusion.view;

import android.view.View;

final class RepeatImageButtonClickListener implements View.OnClickListener {

    final FusionRepeatImageButton button;

    RepeatImageButtonClickListener(FusionRepeatImageButton b) {
        button = b;
    }

    @Override
    public final void onClick(View view) {
        if (button.repeatListener != null) {
            button.repeatListener.onEvent();
        }
    }
}
