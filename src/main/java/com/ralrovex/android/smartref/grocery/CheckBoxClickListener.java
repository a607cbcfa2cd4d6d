/*
 * Click handler for a shopping list row: it looks up the checkbox inside the tapped view and flips
 * its checked state, and does nothing when the row has none.
 */
package com.ralrovex.android.smartref.grocery;

import android.view.View;

import com.ralrovex.android.fusion.adapter.SelectableGridAdapter;
import com.ralrovex.android.fusion.view.FusionCheckBox;

final class CheckBoxClickListener implements View.OnClickListener {
    final Grocery grocery;

    CheckBoxClickListener(Grocery grocery) {
        this.grocery = grocery;
    }

    @Override
    public final void onClick(View view) {
        FusionCheckBox project_item_checkbox = SelectableGridAdapter.findCheckBox(view);
        if (project_item_checkbox != null) {
            // Sound effects are switched off only for the duration of the toggle and turned back
            // on right after.
            project_item_checkbox.setSoundEffectsEnabled(false);
            project_item_checkbox.toggle();
            project_item_checkbox.setSoundEffectsEnabled(true);
        }
    }
}
