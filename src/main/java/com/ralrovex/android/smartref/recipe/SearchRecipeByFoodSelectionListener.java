/*
 * Updates the by-food screen's select-all label and bottom bar as rows are checked. Any checked
 * row shows the add button and hides delete, and zero checked hides the bar.
 */
package com.ralrovex.android.smartref.recipe;

import android.view.View;
import android.widget.TextView;

import com.ralrovex.android.fusion.adapter.SelectionCountListener;
import com.ralrovex.android.smartref.us.mp2012.R;

final class SearchRecipeByFoodSelectionListener implements SelectionCountListener {
	private final SearchRecipeByFood activity;
	
	SearchRecipeByFoodSelectionListener(SearchRecipeByFood theActivity) {
		activity = theActivity;

	}
	
	@Override
	public final void onCountChanged(int total, int count) {
		// Change button text
		TextView bt = (TextView)activity.findViewById(R.id.button_select_all);
		// The label changes only when the button is found. It reads clear-all when every row is
		// checked, for example 4 of 4, and select-all otherwise.
		if (bt != null) {
			if (total == count) {
				bt.setText(R.string.clear_all);
			} else {
				bt.setText(R.string.select_all);
			}
		}
		
		if(count != 0) {
			activity.bottomButtonLayout2.setVisibility(View.VISIBLE);
			activity.selectAllButton2.setVisibility(View.VISIBLE);
			activity.addFavoriteButton2.setVisibility(View.VISIBLE);
			activity.deleteFavoriteButton2.setVisibility(View.GONE);
		} else {
			activity.bottomButtonLayout2.setVisibility(View.GONE);
		}
	}

}
