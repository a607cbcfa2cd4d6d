/*
 * Click listener that opens the category list of its FoodManagerMain, holding no state beyond that
 * activity reference.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.view.View;

final class FoodManagerActionOneClickListener implements View.OnClickListener {
    final FoodManagerMain main;
    
    FoodManagerActionOneClickListener(FoodManagerMain main) {
        this.main = main;
    }
    
    @Override
    public final void onClick(View v) {
        main.openCategoryList();
    }
}
