/*
 * Reacts to selection count changes in FoodManagerSub by relabelling the select-all button and
 * switching select mode on or off.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.widget.TextView;

import com.ralrovex.android.fusion.adapter.SelectionCountListener;
import com.ralrovex.android.smartref.us.mp2012.R;

final class SelectAllChangeListener implements SelectionCountListener {
    final FoodManagerSub sub;
    
    SelectAllChangeListener(FoodManagerSub sub) {
        this.sub = sub;
    }
    
    @Override
    public final void onCountChanged(int prev, int count) {
        final TextView v = (TextView) sub.findViewById(R.id.button_select_all);
        // A missing button skips only the relabel; the mode switch below still runs.
        if (v != null) {
            // Equal values, such as 5 and 5, show clear_all, and any change, such as 4 to 5, shows
            // select_all.
            if (prev == count) {
                v.setText(R.string.clear_all);
            } else {
                v.setText(R.string.select_all);
            }
        }
        // A count of 0 leaves select mode and any other count enters it, on every call.
        if (count == 0) {
            sub.exitSelectMode();
        } else {
            sub.enterSelectMode();
        }
    }
}
