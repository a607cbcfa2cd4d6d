/*
 * Click listener that opens the frequent list of its FoodManagerSub, keeping only that activity
 * reference.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.view.View;

final class FoodManagerSubActionClickListener implements View.OnClickListener {
    final FoodManagerSub sub;
    
    FoodManagerSubActionClickListener(FoodManagerSub sub) {
        this.sub = sub;
    }
    
    @Override
    public final void onClick(View v) {
        sub.openFrequentList();
    }
}
