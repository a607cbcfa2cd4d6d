/*
 * Keeps the favorites screen's bottom buttons in step with how many list rows are checked. When
 * every row is checked, the select-all button reads clear-all. Which buttons appear depends on the
 * mode: during a search the add button shows, otherwise the delete button shows.
 */
package com.ralrovex.android.smartref.recipe;

import android.view.View;
import android.widget.TextView;

import com.ralrovex.android.fusion.adapter.SelectionCountListener;
import com.ralrovex.android.smartref.us.mp2012.R;

final class FavoriteSelectionListener implements SelectionCountListener {
	private final FavoriteActivity activity;
	
	FavoriteSelectionListener(FavoriteActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public final void onCountChanged(int total, int count) {
		
		// Change button text
		TextView bt = (TextView)activity.findViewById(R.id.button_select_all);
		// The select-all view may be absent from the layout, so its label is changed only when it
		// is found.
		if (bt != null) {
			// For example, 5 of 5 checked shows clear-all, and 4 of 5 checked shows select-all.
			if (total == count) {
				bt.setText(R.string.clear_all);
			} else {
				bt.setText(R.string.select_all);
			}
		}
		
		if(count != 0) { // if one or more is selected.
			
			if (activity.searchActive) { // search is done
				
				// Show 'Select/Unselect All' & 'Add' buttons.
				activity.bottomButtonLayout.setVisibility(View.VISIBLE);
		        activity.selectAllButton.setVisibility(View.VISIBLE);
		        activity.addFavoriteButton.setVisibility(View.VISIBLE);
		        activity.deleteFavoriteButton.setVisibility(View.GONE);
			} else {
				// Show 'Delete' & 'Select/Unselect All' buttons.
				activity.bottomButtonLayout.setVisibility(View.VISIBLE);
		        activity.selectAllButton.setVisibility(View.VISIBLE);
		        activity.addFavoriteButton.setVisibility(View.GONE);
		        activity.deleteFavoriteButton.setVisibility(View.VISIBLE);
			}
			
		} else { // nothing is selected
            // Hide all bottom buttons.
			activity.bottomButtonLayout.setVisibility(View.GONE);
	        
        }
	}

}
