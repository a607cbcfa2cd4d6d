/*
 * Refreshes a recipe sub-menu as its search text changes. Every edit hides the bottom layout and
 * its three buttons. It then shows search results for non-blank text, or restores the title and
 * its recipe list.
 */
package com.ralrovex.android.smartref.recipe;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

final class RecipeMenuSubSearchTextWatcher implements TextWatcher {

    final RecipeMenuSubBaseActivity activity;

    RecipeMenuSubSearchTextWatcher(RecipeMenuSubBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.bottomButtonLayout.setVisibility(View.GONE);
        activity.selectAllButton.setVisibility(View.GONE);
        activity.addFavoriteButton.setVisibility(View.GONE);
        activity.deleteFavoriteButton.setVisibility(View.GONE);

        TextView search = (TextView) activity.findViewById(R.id.Ac_SearchEdit);
        String s = search.getText().toString();

        if (s.length() != 0 && s.trim().length() != 0) {
            activity.showSearchResults(s);
        } else {
        	((TextView)activity.findViewById(R.id.count)).setText(activity.title);
            activity.showRecipes(activity.title);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
