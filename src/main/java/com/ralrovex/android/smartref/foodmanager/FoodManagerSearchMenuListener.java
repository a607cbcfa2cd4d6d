/*
 * Menu item listener that starts the SearchRefFood activity from FoodManagerMain with an intent
 * carrying no extras, and returns false, so the click counts as unconsumed.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.content.Intent;
import android.view.MenuItem;

final class FoodManagerSearchMenuListener implements MenuItem.OnMenuItemClickListener {
    final FoodManagerMain main;
    
    FoodManagerSearchMenuListener(FoodManagerMain main) {
        this.main = main;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        final Intent intent = new Intent(main, SearchRefFood.class);
        main.startActivity(intent);
        return false;
    }
}
