package com.ralrovex.android.smartref.foodmanager;

import android.view.MenuItem;

final class FoodManagerSubDeleteMenuListener implements MenuItem.OnMenuItemClickListener {
    final FoodManagerSub sub;

    FoodManagerSubDeleteMenuListener(FoodManagerSub sub) {
        this.sub = sub;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Only opens the delete dialog. False leaves the click unconsumed.
        sub.showDeleteDialog();
        return false;
    }
}
