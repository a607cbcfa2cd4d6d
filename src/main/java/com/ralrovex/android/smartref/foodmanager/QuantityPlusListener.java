/*
 * Repeat-image listener that raises the count of the FoodDetail's food by one on each onEvent
 * call, up to 99, and refreshes the count shown.
 */
package com.ralrovex.android.smartref.foodmanager;

import com.ralrovex.android.fusion.view.RepeatImageListener;

final class QuantityPlusListener implements RepeatImageListener {

    final FoodDetail detail;
    
    QuantityPlusListener(FoodDetail detail) {
        this.detail = detail;
    }
    
    @Override
    public final void onRepeat() {}
    
    @Override
    public final void onEvent() {
        if (detail.food != null) {
            int v = detail.food.getCount();
            // 98 becomes 99, while 99 stays 99; updateCount still runs in both cases, unlike the
            // minus listener.
            if (v < 99) detail.food.setCount(v + 1);
            detail.updateCount();
        }
    }
}
