package com.ralrovex.android.smartref.recipe.adapter;

import android.view.View;

import com.ralrovex.android.fusion.view.CheckToggleListener;

/**
 * Stores checkbox toggles for RecipeNameListAdapter, keyed by the row id held in the checkbox tag.
 */
final class RecipeNameCheckListener implements CheckToggleListener {
    final RecipeNameListAdapter adapter;

    RecipeNameCheckListener(RecipeNameListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onToggle(View v, boolean isChecked) {
        int position = ((Integer) v.getTag()).intValue();

        // The key is a row id despite the local name. Unchecking stores false rather than removing
        // it.
        adapter.checkedItems.put(position, isChecked);
        adapter.notifyCountListener();
    }
}
