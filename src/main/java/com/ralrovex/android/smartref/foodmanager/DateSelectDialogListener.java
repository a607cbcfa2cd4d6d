/*
 * Carries a date picked in a dialog back into a FoodDetail. onOk takes the given Calendar as the
 * detail's new endDate and stores it on the food as a java.sql.Date. onDismiss makes the calendar
 * view clickable again, and onCancel does nothing.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.app.Dialog;

import com.ralrovex.android.fusion.dialog.DialogCallback;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.sql.Date;
import java.util.Calendar;

final class DateSelectDialogListener implements DialogCallback {
    
    final FoodDetail detail;
    
    DateSelectDialogListener(FoodDetail detail) {
        this.detail = detail;
    }
    
    @Override
    public final void onDismiss() {
        detail.findViewById(R.id.calendar).setClickable(true);
    }
    
    @Override
    public final void onOk(Dialog dialog, Object object) {
        Calendar cal = (Calendar)object;
        // A null Calendar leaves both the end date and the food unchanged.
        if (cal != null) {
            // a new end date was picked
            detail.endDate = cal;
            
            // The loading dialog is shown before the food's end date is set.
            detail.showLoadingDialog();
            
            detail.food.setEndDate(new Date(detail.endDate.getTimeInMillis()));
        }
    }
    
    @Override
    public final void onCancel() {}
}
