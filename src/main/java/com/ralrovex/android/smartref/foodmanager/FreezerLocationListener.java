/*
 * Click handler bound to one FoodDetail; each click sets the shown food's location to 2 and
 * redraws the location.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.view.View;

final class FreezerLocationListener implements View.OnClickListener {
    /**
     * The screen whose food is changed, fixed at construction.
     */
    final FoodDetail detail;
    
    FreezerLocationListener(FoodDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        // Location value 2. updateLocation must follow so the screen shows the new location.
        detail.food.setLoc(2);
        detail.updateLocation();
    }
}
