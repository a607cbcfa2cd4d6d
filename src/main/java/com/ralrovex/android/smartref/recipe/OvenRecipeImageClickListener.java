/*
 * On click, builds an image dialog for the activity's current imageUrl and attaches the activity's
 * dismiss listener before showing the dialog.
 */
package com.ralrovex.android.smartref.recipe;

import android.view.View;

final class OvenRecipeImageClickListener implements View.OnClickListener {
	final OvenRecipeDetailActivity activity;
	
	OvenRecipeImageClickListener(OvenRecipeDetailActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public final void onClick(View v) {
		RecipeImageDialog aedialog = new RecipeImageDialog(
									activity, 
									activity.imageUrl);
		
		aedialog.setOnDismissListener(activity.dismissListener);
		aedialog.show();

	}

}
