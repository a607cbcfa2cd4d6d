/*
 * Menu item listener that calls backup on its FoodManagerMain on each click and returns false,
 * which leaves the click unconsumed.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.view.MenuItem;

final class FoodManagerActionMenuListener implements MenuItem.OnMenuItemClickListener {
    final FoodManagerMain main;
    
    FoodManagerActionMenuListener(FoodManagerMain main) {
        this.main = main;
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        main.backup();
        return false;
    }
}
