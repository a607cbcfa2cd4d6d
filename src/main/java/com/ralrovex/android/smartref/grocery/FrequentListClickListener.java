/*
 * Click handler that forwards a tap to Grocery.openFrequentList, starting the frequently used food
 * picker for a result.
 */
package com.ralrovex.android.smartref.grocery;

import android.view.View;

final class FrequentListClickListener implements View.OnClickListener {
    final Grocery grocery;

    FrequentListClickListener(Grocery grocery) {
        this.grocery = grocery;
    }

    @Override
    public final void onClick(View view) {
        grocery.openFrequentList();
    }
}
