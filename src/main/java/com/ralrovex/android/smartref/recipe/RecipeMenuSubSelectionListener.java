/*
 * Keeps a sub-menu activity's selection controls in step with the counts the adapter reports, in
 * the same way as the main recipe menu.
 */
package com.ralrovex.android.smartref.recipe;

import android.view.View;
import android.widget.TextView;

import com.ralrovex.android.fusion.adapter.SelectionCountListener;
import com.ralrovex.android.smartref.us.mp2012.R;

final class RecipeMenuSubSelectionListener implements SelectionCountListener {

    final RecipeMenuSubBaseActivity activity;

    RecipeMenuSubSelectionListener(RecipeMenuSubBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int itemCount, int checkCount) {

    	TextView selectText = (TextView) activity.findViewById(R.id.button_select_all);
		// The label view is looked up on each call and skipped when the layout lacks it. Clear-all
		// shows once every item is checked.
		if (selectText != null) {
			if (itemCount == checkCount) {
				selectText.setText(R.string.clear_all); 
			} else {
				selectText.setText(R.string.select_all);
			}
    	}
    	// Any checked item shows select-all and add-favorite and hides delete-favorite. With zero
    	// checked only the layout is hidden, and each button keeps its visibility.
    	if (checkCount != 0) {
    		activity.bottomButtonLayout.setVisibility(View.VISIBLE);
    		activity.selectAllButton.setVisibility(View.VISIBLE);
    		activity.addFavoriteButton.setVisibility(View.VISIBLE);
    		activity.deleteFavoriteButton.setVisibility(View.GONE);
    	} else {
    		activity.bottomButtonLayout.setVisibility(View.GONE);
		}
    }

}
