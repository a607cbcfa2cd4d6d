/*
 * Keeps the recipe menu's selection controls in step with the counts the adapter reports.
 */
package com.ralrovex.android.smartref.recipe;

import android.view.View;
import android.widget.TextView;

import com.ralrovex.android.fusion.adapter.SelectionCountListener;
import com.ralrovex.android.smartref.us.mp2012.R;

final class RecipeMenuSelectionListener implements SelectionCountListener {

    final RecipeMenu menu;

    RecipeMenuSelectionListener(RecipeMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onCountChanged(int itemCount, int checkCount) {
    	TextView selectText = (TextView) menu.findViewById(R.id.button_select_all);
		// The select-all text view may be missing from the layout, so its label is set only when
		// found, with clear-all shown once every item is checked.
		if (selectText != null) {
			if (itemCount == checkCount) {
				selectText.setText(R.string.clear_all); 
			} else {
				selectText.setText(R.string.select_all);
			}
    	}
    	// Any checked item shows the layout with select-all and add-favorite and hides
    	// delete-favorite. Zero checked hides only the layout and leaves each button's visibility
    	// as it was.
    	if (checkCount != 0) {
    		menu.bottomButtonLayout.setVisibility(View.VISIBLE);
    		menu.selectAllButton.setVisibility(View.VISIBLE);
    		menu.addFavoriteButton.setVisibility(View.VISIBLE);
    		menu.deleteFavoriteButton.setVisibility(View.GONE);
    	} else {
    		menu.bottomButtonLayout.setVisibility(View.GONE);
		}
    }

}
