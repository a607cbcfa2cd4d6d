/*
 * On confirmation, deletes the selected foods from the food database, reloads the FoodManagerSub
 * list and shows a toast built from the number of ids. onDismiss and onCancel do nothing, so the
 * ids are acted on only through onOk.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.app.Dialog;
import android.widget.Toast;

import com.ralrovex.android.fusion.dialog.DialogCallback;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.fusion.util.ApplianceStrings;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;

final class DeleteItemsDialogListener implements DialogCallback {
    final FoodManagerSub sub;
    private final Integer[] selectedIds;
    
    DeleteItemsDialogListener(FoodManagerSub sub, Integer[] selectedIds) {
        this.sub = sub;
        this.selectedIds = selectedIds;
    }
    
    @Override
    public final void onDismiss() {}

    @Override
    public final void onCancel() { }

    @Override
    public final void onOk(Dialog dialog, Object object) {
        // A fresh database is opened on each confirmation and closed once the list has been
        // reloaded.
        final FoodDatabase db = new FoodDatabase(sub.getApplicationContext());
        for (Integer id : selectedIds) {
            db.deleteRefFood(id);
        }
        // The reload runs before close, so it reads through the database the deletes just used.
        sub.reloadFoods(db);
        db.close();

        // The toast reports selectedIds.length, the number of ids passed in, together with the
        // string ids for one and for several items.
        final String text = ApplianceStrings.getStringForCount(sub.getApplicationContext(),
                selectedIds.length, R.string.noty_item_deleted, R.string.noty_items_deleted,
                selectedIds.length);
        ToastHelper.makeToast(sub, text, Toast.LENGTH_SHORT).show();
    }
}
