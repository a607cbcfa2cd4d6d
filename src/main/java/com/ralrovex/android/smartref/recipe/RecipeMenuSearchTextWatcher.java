/*
 * Re-runs the recipe menu search on every edit of the search field. Each change first hides the
 * bottom layout and its select-all, add-favorite and delete-favorite buttons. Non-blank text is
 * then searched as typed, and blank text shows the loading dialog instead.
 */
package com.ralrovex.android.smartref.recipe;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

final class RecipeMenuSearchTextWatcher implements TextWatcher {

    final RecipeMenu menu;

    RecipeMenuSearchTextWatcher(RecipeMenu menu) {
        this.menu = menu;
    }

    @Override
    public void afterTextChanged(Editable s) {
    	menu.bottomButtonLayout.setVisibility(View.GONE);
    	menu.selectAllButton.setVisibility(View.GONE);
    	menu.addFavoriteButton.setVisibility(View.GONE);
    	menu.deleteFavoriteButton.setVisibility(View.GONE);
    	
    	TextView search = (TextView) menu.findViewById(R.id.Ac_SearchEdit);
    	String searchstring = search.getText().toString();
        // This uses the same blank test as the key listener, so text of only spaces counts as
        // empty.
        if (searchstring.length() != 0 && searchstring.trim().length() != 0) {
    		menu.search(searchstring);
    	} else {
    		String.valueOf(menu.menuType);
        	menu.showLoadingDialog();
    	}
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
