/*
 * Options menu handler that calls grocery.backup() and returns false, leaving the click
 * unconsumed.
 */
package com.ralrovex.android.smartref.grocery;

import android.view.MenuItem;

final class SendToPhoneMenuListener implements MenuItem.OnMenuItemClickListener {
    final Grocery grocery;

    SendToPhoneMenuListener(Grocery grocery) {
        this.grocery = grocery;
    }
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        grocery.backup();
        return false;
    }
}
