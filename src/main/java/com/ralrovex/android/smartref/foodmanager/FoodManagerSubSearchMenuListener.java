/*
 * Menu item listener that starts the SearchRefFood activity from FoodManagerSub with an intent
 * carrying no extras, and returns false, so the click counts as unconsumed.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.content.Intent;
import android.view.MenuItem;

final class FoodManagerSubSearchMenuListener implements MenuItem.OnMenuItemClickListener {
    final FoodManagerSub sub;
    
    FoodManagerSubSearchMenuListener(FoodManagerSub sub) {
        this.sub = sub;
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        final Intent intent = new Intent(sub, SearchRefFood.class);
        sub.startActivity(intent);
        return false;
    }
}
