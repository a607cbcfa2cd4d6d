/*
 * Click listener that opens the search keyboard of its FoodManagerMain, holding no state beyond
 * that activity reference.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.view.View;

final class FoodManagerActionTwoClickListener implements View.OnClickListener {
    final FoodManagerMain main;
    
    FoodManagerActionTwoClickListener(FoodManagerMain main) {
        this.main = main;
    }
    
    @Override
    public final void onClick(View v) {
        main.openSearchKeyboard();
    }
}
