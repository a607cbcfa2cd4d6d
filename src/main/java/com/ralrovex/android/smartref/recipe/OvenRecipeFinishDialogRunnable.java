/*
 * Shows a one-button dialog telling the user the oven connection has finished, and wires its OK
 * button to a dismissing listener. As a Runnable, it can be posted to a Handler or runOnUiThread.
 */
package com.ralrovex.android.smartref.recipe;

import android.content.DialogInterface;

import com.ralrovex.android.fusion.dialog.OkDialog;
import com.ralrovex.android.smartref.us.mp2012.R;

final class OvenRecipeFinishDialogRunnable implements Runnable {

    final OvenRecipeDetailActivity activity;

    OvenRecipeFinishDialogRunnable(OvenRecipeDetailActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		OkDialog dialog = new OkDialog(activity);
		dialog.show();
		dialog.setMessage(R.string.connection_finished);
		// The listener gets this runnable, not the dialog, because the dialog to close arrives as
		// the click's own argument.
		DialogInterface.OnClickListener dismisser = new OvenRecipeFinishDialogDismisser(this);
		dialog.setOkListener(dismisser);
	}
}
