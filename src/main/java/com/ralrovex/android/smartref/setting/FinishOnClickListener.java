/*
 * Click listener that closes the PushAlertActivity it was built with by calling finish on it.
 */
package com.ralrovex.android.smartref.setting;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
    final PushAlertActivity activity;

    FinishOnClickListener(PushAlertActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.finish();
    }

}
