/*
 * A dialog dismiss listener tied to the oven recipe detail activity. Its callback takes no action
 * when a dialog closes.
 */
package com.ralrovex.android.smartref.recipe;

import android.content.DialogInterface;

final class OvenRecipeDismissListener implements DialogInterface.OnDismissListener {
	final OvenRecipeDetailActivity activity;
	
	OvenRecipeDismissListener(OvenRecipeDetailActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
	}

}
