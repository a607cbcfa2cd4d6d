/*
 * Keeps the search screen's bottom bar and select-all label in step with the checked count
 * reported by the list adapter.
 */
package com.ralrovex.android.smartref.recipe;

import android.view.View;
import android.widget.TextView;

import com.ralrovex.android.fusion.adapter.SelectionCountListener;
import com.ralrovex.android.smartref.us.mp2012.R;

final class SearchRecipeSelectionListener implements SelectionCountListener {
	final SearchRecipeActivity activity;
	
	SearchRecipeSelectionListener(SearchRecipeActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public final void onCountChanged(int total, int count) {
		// Change button text
		TextView bt = (TextView)activity.findViewById(R.id.button_select_all);
		// The label is skipped when the button is missing from the layout. Otherwise, a total
		// equal to the count, such as 3 of 3, shows clear-all.
		if (bt != null) {
			if (total == count) {
				bt.setText(R.string.clear_all);
			} else {
				bt.setText(R.string.select_all);
			}
		}
		
		if(count != 0) { // if one or more is selected.
			activity.bottomButtonLayout.setVisibility(View.VISIBLE);
			activity.selectAllButton.setVisibility(View.VISIBLE);
			activity.addFavoriteButton.setVisibility(View.VISIBLE);
			
            // no delete Favorite button for search screens
			activity.deleteFavoriteButton.setVisibility(View.GONE);
		} else { // nothing is selected
            // With nothing checked, only the bar is hidden. The buttons inside it keep their last
            // visibility.
            activity.bottomButtonLayout.setVisibility(View.GONE);
        }
	}

}
