/*
 * Menu item listener that calls confirmLoad on FoodManagerMain with the flag fixed at true for
 * every click, then returns false to leave the click unconsumed.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.view.MenuItem;

final class FoodManagerSortMenuListener implements MenuItem.OnMenuItemClickListener {
    final FoodManagerMain main;
    
    FoodManagerSortMenuListener(FoodManagerMain main) {
        this.main = main;
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        main.confirmLoad(true);
        return false;
    }
}
