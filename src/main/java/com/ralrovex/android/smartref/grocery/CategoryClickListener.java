/*
 * Click handler that forwards a tap to Grocery.openCategoryList, which starts the category picker
 * for a result.
 */
package com.ralrovex.android.smartref.grocery;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener {
    final Grocery grocery;

    CategoryClickListener(Grocery grocery) {
        this.grocery = grocery;
    }

    @Override
    public final void onClick(View view) {
        grocery.openCategoryList();
    }
}
