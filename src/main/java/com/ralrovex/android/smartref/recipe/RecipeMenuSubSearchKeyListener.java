/*
 * On the search or enter key in a sub-menu's search field, hides the soft keyboard. It then shows
 * search results for non-blank text, or reloads the recipe list for the activity's title.
 */
package com.ralrovex.android.smartref.recipe;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

final class RecipeMenuSubSearchKeyListener implements View.OnKeyListener {

    final RecipeMenuSubBaseActivity activity;

    RecipeMenuSubSearchKeyListener(RecipeMenuSubBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
            TextView search = (TextView) activity.findViewById(R.id.Ac_SearchEdit);
            String s = search.getText().toString();

            // The soft keyboard is hidden in both branches.
            if (s.length() != 0 && s.trim().length() != 0) {
                // Text of only whitespace goes to the else branch instead, which reloads the
                // title's recipes.
                RecipeMenuSubBaseActivity.hideSoftKeyboard(activity);
                activity.showSearchResults(s);
            } else {
                RecipeMenuSubBaseActivity.hideSoftKeyboard(activity);
                activity.showRecipes(activity.title);
            }
        }
        // Returning false leaves the key event to the field's default handling.
        return false;
    }
}
