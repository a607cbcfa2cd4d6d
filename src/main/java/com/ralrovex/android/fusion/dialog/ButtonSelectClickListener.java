/*
 * Wraps a caller's item listener for ButtonSelectDialog: on a click it runs that listener with the
 * clicked view first, then dismisses the owning dialog.
 */
package com.ralrovex.android.fusion.dialog;

import android.view.View;

final class ButtonSelectClickListener implements View.OnClickListener {
	
	final ButtonSelectDialog owner;
    private final android.view.View.OnClickListener itemListener;

    ButtonSelectClickListener(ButtonSelectDialog manualHeadDialog, android.view.View.OnClickListener view_onclicklistener) {
        owner = manualHeadDialog;
        itemListener = view_onclicklistener;
    }

    public final void onClick(View view) {
        itemListener.onClick(view);
        owner.dismiss();
    }
}
