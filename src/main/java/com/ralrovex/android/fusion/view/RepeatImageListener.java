/*
 * Callbacks for FusionRepeatImageButton: onEvent on taps and ticks, onRepeat on ticks only.
 */
package com.ralrovex.android.fusion.view;

public interface RepeatImageListener {
    void onRepeat();
    void onEvent();
}
