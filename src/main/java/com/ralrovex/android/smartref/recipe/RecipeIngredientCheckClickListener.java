/*
 * Handles a tap on an ingredient row by toggling the row's checkbox, then updates the bottom
 * controls from the adapter's counts. The bottom button layout shows only while at least one row
 * is checked. The select-all button reads clear-all when every row is checked.
 */
package com.ralrovex.android.smartref.recipe;

import android.view.View;
import android.widget.Button;

import com.ralrovex.android.fusion.view.FusionCheckBox;
import com.ralrovex.android.smartref.recipe.adapter.IngredientListAdapter;
import com.ralrovex.android.smartref.us.mp2012.R;

final class RecipeIngredientCheckClickListener implements View.OnClickListener {

    final RecipeIngredientActivity activity;

    RecipeIngredientCheckClickListener(RecipeIngredientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FusionCheckBox checkbox = IngredientListAdapter.findCheckBox(v);
        // The tapped view may hold no checkbox, in which case the toggle is skipped but the
        // controls are still refreshed.
        if(checkbox != null) {
            checkbox.toggle();
        }

        int cursorCount = activity.adapter.cursorCount();
        int checkCount = activity.adapter.getCheckedIdObjects().length;

        if(checkCount != 0) {
            activity.findViewById(R.id.BottomButtonLayout).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.BottomButtonLayout).setVisibility(View.GONE);
        }

        Button button = (Button)activity.findViewById(R.id.select_all);
        // With 5 rows and 5 checked this shows clear-all, and with 5 rows and 4 checked it shows
        // select-all. An empty list gives 0 == 0, so it also shows clear-all.
        if(cursorCount == checkCount) {
            button.setText(R.string.clear_all);
        } else {
            button.setText(R.string.select_all);
        }
    }

}
