/*
 * Repeat-image listener that lowers the count of the FoodDetail's food by one on each onEvent call
 * and refreshes the count shown; onRepeat is empty.
 */
package com.ralrovex.android.smartref.foodmanager;

import com.ralrovex.android.fusion.view.RepeatImageListener;

final class QuantityMinusListener implements RepeatImageListener {
    
    final FoodDetail detail;
    
    QuantityMinusListener(FoodDetail detail) {
        this.detail = detail;
    }
    
    @Override
    public final void onRepeat() {}
    
    @Override
    public final void onEvent() {
        if (detail.food != null) {
            int v = detail.food.getCount();
            // The count never drops below 1: 2 becomes 1, while at 1 nothing changes and the
            // display is not refreshed.
            if (1 < v) {
                detail.food.setCount(v - 1);
                detail.updateCount();
            }
        }
    }
}
