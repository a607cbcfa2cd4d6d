package com.ralrovex.android.smartref.foodmanager;

import android.view.MenuItem;

final class FoodManagerSubDeleteMenuListener implements MenuItem.OnMenuItemClickListener {
    final FoodManagerSub sub;

    FoodManagerSubDeleteMenuListener(FoodManagerSub sub) {
        this.sub = sub;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Asks to load the food list from the phone. False leaves the click unconsumed.
        sub.confirmLoad(true);
        return false;
    }
}
