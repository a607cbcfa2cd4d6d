/*
 * Reacts to each finished edit of the favorites search box. All four bottom buttons are hidden
 * first. Blank text then resets the header to the favorites label and calls showLoadingDialog,
 * while any other text runs searchRecipes and makes the count header visible.
 */
package com.ralrovex.android.smartref.recipe;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

final class FavoriteTextWatcher implements TextWatcher {
	private final FavoriteActivity activity;
	
	FavoriteTextWatcher(FavoriteActivity theActivity) {
		activity = theActivity;
	}
	
	/**
	 * Only the after-change callback does work. The other two callbacks are required by the
	 * interface and are left empty.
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
        // Whitespace-only text counts as blank, the same as empty text.
        if (searchStr.length() == 0 || searchStr.trim().length() == 0) {
            
        	activity.showLoadingDialog();
            
        	// back to 'My Favorites' list
        	((TextView)activity.findViewById(R.id.count)).setText(R.string.favorite);
        } else {
        	activity.searchRecipes(searchStr);
        	
        	((TextView)activity.findViewById(R.id.count)).setVisibility(View.VISIBLE);
        }

	}

}
