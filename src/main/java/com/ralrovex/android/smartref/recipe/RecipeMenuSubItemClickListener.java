/*
 * Handles taps in a recipe sub-menu list. While searching, the row's Boolean tag decides whether
 * the id opens an oven recipe or a regular recipe detail. Otherwise the id goes to the activity's
 * onRecipeSelected.
 */
package com.ralrovex.android.smartref.recipe;

import android.view.View;
import android.widget.AdapterView;

final class RecipeMenuSubItemClickListener implements AdapterView.OnItemClickListener {

    final RecipeMenuSubBaseActivity activity;

    RecipeMenuSubItemClickListener(RecipeMenuSubBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> aview, View view, int position, long id) {
        if (activity.searching) {
            if ((Boolean) view.getTag()) {
                activity.openOvenRecipeDetail(id);
            } else {
                activity.openRecipeDetail(id);
            }
        } else {
            activity.onRecipeSelected(id);
        }
    }
}
