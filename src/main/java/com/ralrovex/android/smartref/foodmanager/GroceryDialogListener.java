/*
 * Dialog callback that starts the Grocery activity when OK is pressed. The object passed to onOk
 * is ignored, and dismissing or cancelling does nothing.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.app.Dialog;
import android.content.Intent;

import com.ralrovex.android.fusion.dialog.DialogCallback;
import com.ralrovex.android.smartref.grocery.Grocery;

final class GroceryDialogListener implements DialogCallback {
    final FoodManagerSub sub;
    
    GroceryDialogListener(FoodManagerSub sub) {
        this.sub = sub;
    }

    @Override
    public final void onDismiss() {}

    @Override
    public final void onCancel() {}
    
    @Override
    public final void onOk(Dialog dialog, Object object) {
        // The intent is built on the sub's base context, while the start goes through the sub
        // activity itself.
        final Intent startIntent = new Intent(sub.getBaseContext(), Grocery.class);
        sub.startActivity(startIntent);
    }
}
