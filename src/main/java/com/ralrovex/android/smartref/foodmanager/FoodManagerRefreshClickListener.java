/*
 * Click listener whose click does one thing: it has FoodManagerMain show its loading dialog.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.view.View;

final class FoodManagerRefreshClickListener implements View.OnClickListener {
    final FoodManagerMain main;
    
    FoodManagerRefreshClickListener(FoodManagerMain main) {
        this.main = main;
    }

    @Override
    public final void onClick(View v) {
        main.showLoadingDialog();
    }
}
