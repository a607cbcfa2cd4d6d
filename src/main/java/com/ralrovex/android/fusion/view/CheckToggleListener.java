/*
 * Callback that FusionCheckBox.toggle invokes with the toggled view and its new checked state.
 */
package com.ralrovex.android.fusion.view;

import android.view.View;

public interface CheckToggleListener {

    void onToggle(View view, boolean checked);
}
