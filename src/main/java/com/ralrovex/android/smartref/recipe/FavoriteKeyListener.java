/*
 * Handles search and enter key presses in the favorites search box. In both branches the soft
 * keyboard is hidden first. Blank text then calls the activity's showLoadingDialog, and any other
 * text goes to searchRecipes unchanged.
 */
package com.ralrovex.android.smartref.recipe;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

final class FavoriteKeyListener implements View.OnKeyListener {
	private final FavoriteActivity activity;
	
	FavoriteKeyListener(FavoriteActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // search or enter key
        if (keyCode == 84 || keyCode == 66) {
        	
        	String searchStr = ((TextView)activity.findViewById(R.id.Ac_SearchEdit)).getText().toString();
            // A string of only spaces counts as empty because trim removes the spaces. For
            // example, "  " has length 2 but a trimmed length of 0.
            if (searchStr.length() == 0 || searchStr.trim().length() == 0) {

        		InputMethodManager imm = (InputMethodManager)activity.getBaseContext().getSystemService(
        		      Context.INPUT_METHOD_SERVICE);
        		
        		imm.hideSoftInputFromWindow(activity.findViewById(R.id.Ac_SearchEdit).getWindowToken(), 0);
        		
                
                activity.showLoadingDialog();
            
            } else {
            	
            	InputMethodManager imm = (InputMethodManager)activity.getBaseContext().getSystemService(
            		      Context.INPUT_METHOD_SERVICE);
            		imm.hideSoftInputFromWindow(activity.findViewById(R.id.Ac_SearchEdit).getWindowToken(), 0);
            	
            	activity.searchRecipes(searchStr);
            }
        }

        // Returning false leaves the key event unconsumed, so the edit text still gets its normal
        // handling.
        return false;
    }

}
