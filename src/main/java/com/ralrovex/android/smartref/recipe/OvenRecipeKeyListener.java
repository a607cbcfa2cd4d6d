/*
 * A dialog key listener that consumes only the search key by returning true. Every other key
 * returns false and gets the dialog's normal handling.
 */
package com.ralrovex.android.smartref.recipe;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class OvenRecipeKeyListener implements DialogInterface.OnKeyListener {
	final OvenRecipeDetailActivity activity;
	
	OvenRecipeKeyListener(OvenRecipeDetailActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			result = true;
			break;

		default:
			result = false;
			break;
		}
		return result;

	}

}
