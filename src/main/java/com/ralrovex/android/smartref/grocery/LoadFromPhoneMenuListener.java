/*
 * Options menu handler that calls grocery.confirmLoad(false) and returns false, so the click is
 * not reported as consumed.
 */
package com.ralrovex.android.smartref.grocery;

import android.view.MenuItem;

final class LoadFromPhoneMenuListener implements MenuItem.OnMenuItemClickListener {
    final Grocery grocery;

    LoadFromPhoneMenuListener(Grocery grocery) {
        this.grocery = grocery;
    }
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        grocery.confirmLoad(false);
        return false;
    }
}
