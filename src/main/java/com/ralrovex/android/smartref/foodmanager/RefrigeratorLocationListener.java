/*
 * Click handler bound to one FoodDetail; each click sets the shown food's location to 1 and
 * redraws the location.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.view.View;

final class RefrigeratorLocationListener implements View.OnClickListener {
    /**
     * The screen whose food is changed, fixed at construction.
     */
    final FoodDetail detail;
    
    RefrigeratorLocationListener(FoodDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        // Location value 1. updateLocation must follow so the screen shows the new location.
        detail.food.setLoc(1);
        detail.updateLocation();
    }
}
