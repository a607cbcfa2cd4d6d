/*
 * Reruns the recipe search after every edit of the search box. All bottom buttons are hidden
 * first. Blank text then sets the no-results header and hides the list, while any other text shows
 * the list and calls searchRecipes with the full text.
 */
package com.ralrovex.android.smartref.recipe;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

final class SearchRecipeTextWatcher implements TextWatcher {
	final SearchRecipeActivity activity;
	
	SearchRecipeTextWatcher(SearchRecipeActivity theActivity) {
		activity = theActivity;
	}
	
	/**
	 * Only afterTextChanged does work; the other two callbacks are empty.
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}
       
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        
        @Override
        public final void afterTextChanged(Editable s) {
        	
			activity.bottomButtonLayout.setVisibility(View.GONE);
	        activity.selectAllButton.setVisibility(View.GONE);
	        activity.addFavoriteButton.setVisibility(View.GONE);
	        activity.deleteFavoriteButton.setVisibility(View.GONE);
            
            String searchStr = ((TextView)activity.findViewById(R.id.Ac_SearchEdit)).getText().toString();
            // For example, typing one space gives a length of 1 but a trimmed length of 0. The
            // text therefore counts as blank and no search is made.
            if (searchStr.length() == 0 || searchStr.trim().length() == 0) {

                ((TextView)activity.findViewById(R.id.count)).setText(R.string.no_matching_results);
                ((ListView)activity.findViewById(R.id.listview)).setVisibility(View.GONE);
            } else {

            	((ListView)activity.findViewById(R.id.listview)).setVisibility(View.VISIBLE);
                activity.searchRecipes(searchStr);
                
            }

        }

}
