/*
 * Closes the image dialog on click. It first reports a BUTTON2 press to the dialog's negative
 * listener, if one is set, and then cancels and dismisses the dialog.
 */
package com.ralrovex.android.smartref.recipe;

import android.content.DialogInterface;
import android.view.View;

final class RecipeImageDialogClickListener implements View.OnClickListener {
	private final RecipeImageDialog dialog;
	
	RecipeImageDialogClickListener(RecipeImageDialog theDialog) {
		dialog = theDialog;
	}
	
	@Override
	public final void onClick(View v) {
		if (dialog.negativeListener != null) {
			dialog.negativeListener.onClick(dialog,DialogInterface.BUTTON2);
		}
		dialog.cancel();
		dialog.dismiss();
	}

}
