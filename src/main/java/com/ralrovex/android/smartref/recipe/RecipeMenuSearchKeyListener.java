/*
 * Key listener on the recipe menu search field. On the search or enter key it reads the field, and
 * if the text has a non-blank character it hides the soft keyboard and calls menu.search with the
 * untrimmed text.
 */
package com.ralrovex.android.smartref.recipe;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

final class RecipeMenuSearchKeyListener implements View.OnKeyListener {

    final RecipeMenu menu;

    RecipeMenuSearchKeyListener(RecipeMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
            TextView search = (TextView) menu.findViewById(R.id.Ac_SearchEdit);
            String searchstring = search.getText().toString();

            // Whitespace-only input, such as three spaces, is ignored and the keyboard stays open.
            if (searchstring.length() != 0 && searchstring.trim().length() != 0) {

                InputMethodManager inputMethodManager = (InputMethodManager) menu.getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(menu.findViewById(R.id.Ac_SearchEdit).getWindowToken(), 0);
                menu.search(searchstring);
            }
        }
        // Returning false lets the key event continue to the field's default handling.
        return false;
    }

}
