/*
 * Menu item listener that calls backup on its FoodManagerSub on each click and returns false,
 * which leaves the click unconsumed.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.view.MenuItem;

final class FoodManagerSubActionMenuListener implements MenuItem.OnMenuItemClickListener {
    final FoodManagerSub sub;
    
    FoodManagerSubActionMenuListener(FoodManagerSub sub) {
        this.sub = sub;
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        sub.backup();
        return false;
    }
}
