/*
 * Click handler that forwards a tap to Grocery.openKeypadList, starting the keyboard search picker
 * for a result.
 */
package com.ralrovex.android.smartref.grocery;

import android.view.View;

final class KeypadClickListener implements View.OnClickListener {
    final Grocery grocery;

    KeypadClickListener(Grocery grocery) {
        this.grocery = grocery;
    }

    @Override
    public final void onClick(View view) {
        grocery.openKeypadList();
    }
}
