/*
 * Callbacks for FusionRepeatButton: onEvent on taps and ticks, onRepeat on ticks only.
 */
package com.ralrovex.android.fusion.view;

import android.view.View;

public interface RepeatListener {
    void onRepeat(View view);
    void onEvent(View view);
}
