/*
 * Click listener that passes the clicked view on to FoodDetail.onClickFoodGuide, holding only that
 * detail reference.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.view.View;

final class GuideClickListener implements View.OnClickListener {
    final FoodDetail detail;
    
    GuideClickListener(FoodDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        detail.onClickFoodGuide(v);
    }}
