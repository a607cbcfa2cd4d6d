/*
 * A dialog callback that opens the grocery screen when the user confirms. Cancel and dismiss do
 * nothing.
 */
package com.ralrovex.android.smartref.recipe;

import android.app.Dialog;
import android.content.Intent;

import com.ralrovex.android.fusion.dialog.DialogCallback;
import com.ralrovex.android.smartref.grocery.Grocery;

final class GroceryNavigationDialogListener implements DialogCallback {
	final RecipeOvenIngredientActivity activity;
	
	GroceryNavigationDialogListener(RecipeOvenIngredientActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onDismiss() {
	}

	@Override
	public final void onOk(Dialog dialog, Object obj) {

        // The intent is built from the base context but launched through the activity. The dialog
        // and object arguments go unused.
        Intent i = new Intent(activity.getBaseContext(), Grocery.class);
        activity.startActivity(i);
    }

}
