/*
 * Updates the ingredient screen's bottom controls whenever the adapter reports new item and
 * checked counts. The bottom button layout is visible only while something is checked.
 */
package com.ralrovex.android.smartref.recipe;

import android.view.View;
import android.widget.Button;

import com.ralrovex.android.fusion.adapter.SelectionCountListener;
import com.ralrovex.android.smartref.us.mp2012.R;

final class RecipeIngredientSelectionListener implements SelectionCountListener {

    final RecipeIngredientActivity activity;

    RecipeIngredientSelectionListener(RecipeIngredientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int itemCount, int checkCount) {
        if(checkCount != 0) {
            activity.findViewById(R.id.BottomButtonLayout).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.BottomButtonLayout).setVisibility(View.GONE);
        }

        Button selectbutton = (Button)activity.findViewById(R.id.select_all);
        // Every item checked shows clear-all. itemCount 0 with checkCount 0 also counts as equal,
        // so an empty list shows clear-all too.
        if(itemCount == checkCount) {
        	selectbutton.setText(R.string.clear_all);
        } else {
        	selectbutton.setText(R.string.select_all);
        }

    }
}
