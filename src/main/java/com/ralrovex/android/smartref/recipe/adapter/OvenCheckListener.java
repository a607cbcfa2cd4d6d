/*
 * Records a recipe check box toggle in the oven adapter's checked set and has the adapter report
 * the new checked count. The key is the cursor position that bindItem stored as the box's tag.
 */
package com.ralrovex.android.smartref.recipe.adapter;

import android.view.View;

import com.ralrovex.android.fusion.view.CheckToggleListener;

final class OvenCheckListener implements CheckToggleListener {
    final RecipeOvenListAdapter adapter;

    OvenCheckListener(RecipeOvenListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onToggle(View v, boolean isChecked) {
        int position = ((Integer) v.getTag()).intValue();

        adapter.checkedItems.put(position, isChecked);

        adapter.notifyCountListener();
    }
}
