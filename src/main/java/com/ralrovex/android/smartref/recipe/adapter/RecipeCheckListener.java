/*
 * Records a check box toggle in the recipe adapter under the row _id that bindItem stored as the
 * box's tag, then has the adapter report the new checked count.
 */
package com.ralrovex.android.smartref.recipe.adapter;

import android.view.View;

import com.ralrovex.android.fusion.view.CheckToggleListener;

final class RecipeCheckListener implements CheckToggleListener {
    final RecipeListAdapter adapter;

    RecipeCheckListener(RecipeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onToggle(View v, boolean isChecked) {
        int position = ((Integer) v.getTag()).intValue();

        adapter.checkedItems.put(position, isChecked);
        adapter.notifyCountListener();
    }
}
