/*
 * Reacts to checked-count changes from the shopping list adapter by relabeling the select-all
 * button and by swapping the add bar for the selection menu while anything is checked.
 */
package com.ralrovex.android.smartref.grocery;

import android.view.View;
import android.widget.TextView;

import com.ralrovex.android.fusion.adapter.SelectionCountListener;
import com.ralrovex.android.smartref.us.mp2012.R;

final class SelectionListener implements SelectionCountListener {
    final Grocery grocery;

    SelectionListener(Grocery grocery) {
        this.grocery = grocery;
    }
    
    @Override
    public final void onCountChanged(int total, int nSelected) {
        TextView select_all = (TextView)grocery.findViewById(R.id.button_select_all);
        if (select_all != null) {
            // Example: 4 of 4 checked shows clear all and 3 of 4 shows select all; an empty list
            // (0 of 0) also shows clear all.
            if (total == nSelected) {
                select_all.setText(R.string.clear_all);
            } else {
                select_all.setText(R.string.select_all);
            }
        }

        if (nSelected == 0) {
            grocery.hideSelectMenu();
        } else {
            // selectMode has to be set here so that Grocery.hideSelectMenu later swaps the layouts
            // back.
            grocery.selectMode = true;
            grocery.findViewById(R.id.layout_add).setVisibility(View.GONE);
            grocery.findViewById(R.id.layout_select_menu).setVisibility(View.VISIBLE);
        }
    }
}
