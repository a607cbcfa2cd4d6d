/*
 * Listens for the OK button of the dialog built by OvenRecipeFinishDialogRunnable, and a click
 * closes the dialog it came from.
 */
package com.ralrovex.android.smartref.recipe;

import android.content.DialogInterface;

final class OvenRecipeFinishDialogDismisser implements
		DialogInterface.OnClickListener {

	final OvenRecipeFinishDialogRunnable mClass;

	OvenRecipeFinishDialogDismisser(OvenRecipeFinishDialogRunnable clazz) {
		mClass = clazz;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
