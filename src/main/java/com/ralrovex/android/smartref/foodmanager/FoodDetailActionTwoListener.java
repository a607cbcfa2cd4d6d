/*
 * Repeat listener that moves the FoodDetail's end date forward through increaseEndDate on each
 * onEvent call; onRepeat is empty, so only onEvent changes the date.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.view.View;

import com.ralrovex.android.fusion.view.RepeatListener;

final class FoodDetailActionTwoListener implements RepeatListener {
    final FoodDetail detail;
    
    FoodDetailActionTwoListener(FoodDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onRepeat(View v) {}
    
    @Override
    public final void onEvent(View v) {
        detail.increaseEndDate();
    }
}
