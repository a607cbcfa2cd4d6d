package com.ralrovex.android.smartref.recipe;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

final class SearchRecipeKeyListener implements View.OnKeyListener {
	final SearchRecipeActivity activity;
	
	SearchRecipeKeyListener(SearchRecipeActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {

        // search or enter key
        if (keyCode == 84 || keyCode == 66) {

            String searchStr = ((TextView)activity.findViewById(R.id.Ac_SearchEdit)).getText().toString();

            // Blank input hides the keyboard and shows no results without searching.
            if (searchStr.length() == 0 || searchStr.trim().length() == 0) {
                SearchRecipeActivity.hideSoftKeyboard(activity);
                ((TextView)activity.findViewById(R.id.count)).setText(R.string.no_matching_results);
            } else {
                // The keyboard is hidden before a new search.
                SearchRecipeActivity.hideSoftKeyboard(activity);
                activity.searchRecipes(searchStr);
            }
        }

        // The event is never consumed, so the key still reaches the view.
        return false;
    }

}
