/*
 * Applies the same bottom-bar and select-all updates as the ingredient click listener, but driven
 * by the adapter's count callback. The first argument is the total number of rows and the second
 * is the number of checked rows.
 */
package com.ralrovex.android.smartref.recipe;

import android.view.View;
import android.widget.Button;

import com.ralrovex.android.fusion.adapter.SelectionCountListener;
import com.ralrovex.android.smartref.us.mp2012.R;

final class OvenIngredientSelectionListener implements SelectionCountListener {
	final RecipeOvenIngredientActivity activity;
	
	OvenIngredientSelectionListener(RecipeOvenIngredientActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public final void onCountChanged(int cursorSize, int cbsize) {

        // Any checked row shows the bottom bar, and zero checked hides it.
        if (cbsize != 0)
        	activity.findViewById(R.id.BottomButtonLayout).setVisibility(View.VISIBLE);
        else
        	activity.findViewById(R.id.BottomButtonLayout).setVisibility(View.GONE);

        Button button = (Button) activity.findViewById(R.id.select_all);
        if (cursorSize == cbsize) {
        	button.setText(R.string.clear_all);
        } else {
        	button.setText(R.string.select_all);
        }
    }

}
