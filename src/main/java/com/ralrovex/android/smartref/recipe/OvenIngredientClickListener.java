/*
 * Toggles an ingredient row's checkbox on click. It then refreshes the bottom button bar and the
 * select-all label from the adapter's checked count.
 */
package com.ralrovex.android.smartref.recipe;

import android.view.View;
import android.widget.Button;

import com.ralrovex.android.fusion.view.FusionCheckBox;
import com.ralrovex.android.smartref.recipe.adapter.IngredientListAdapter;
import com.ralrovex.android.smartref.us.mp2012.R;

final class OvenIngredientClickListener implements View.OnClickListener {
	final RecipeOvenIngredientActivity activity;
	
	OvenIngredientClickListener(RecipeOvenIngredientActivity theActivity) {
		activity = theActivity;
	}
	
	   @Override
	    public final void onClick(View v) {
	    	// The adapter locates the checkbox from the clicked view. If none is found, nothing is
	    	// toggled, but the refresh below still runs.
	    	FusionCheckBox cb = IngredientListAdapter.findCheckBox(v);
	        if (cb != null) {
	        	cb.toggle();
	        }

	        int cursorSize = activity.ingredientAdapter.cursorCount();
	        int cbsize = activity.ingredientAdapter.getCheckedIdObjects().length;

	        if (cbsize != 0)
	        	activity.findViewById(R.id.BottomButtonLayout).setVisibility(View.VISIBLE);
	        else
	        	activity.findViewById(R.id.BottomButtonLayout).setVisibility(View.GONE);

	        Button button = (Button) activity.findViewById(R.id.select_all);
	        // For example, 6 rows with 6 checked reads clear-all, and 6 rows with 2 checked reads
	        // select-all. With 0 checked the bar is hidden.
	        if (cursorSize == cbsize) {
	        	button.setText(R.string.clear_all);
	        } else {
	        	button.setText(R.string.select_all);
	        }
	        
	    }

}
