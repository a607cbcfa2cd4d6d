/*
 * Click listener that looks up the checkbox belonging to the clicked view through
 * SelectableGridAdapter.findCheckBox and toggles it.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.view.View;

import com.ralrovex.android.fusion.adapter.SelectableGridAdapter;
import com.ralrovex.android.fusion.view.FusionCheckBox;

final class SelectToggleClickListener implements View.OnClickListener {
    final FoodManagerSub sub;
    
    SelectToggleClickListener(FoodManagerSub sub) {
        this.sub = sub;
    }
    
    @Override
    public final void onClick(View v) {
        final FusionCheckBox cb = SelectableGridAdapter.findCheckBox(v);
        // A view for which no checkbox is found is ignored.
        if (cb != null) cb.toggle();
    }
}
