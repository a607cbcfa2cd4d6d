/*
 * Click listener that moves the dialog's date forward one year through addToDate, with no upper
 * limit; it does nothing until a date is set.
 */
package com.ralrovex.android.smartref.foodmanager.dialog;

import android.view.View;

import java.util.Calendar;

final class YearPlusClickListener implements View.OnClickListener {
    final DatePickerDialog dialog;
    
    YearPlusClickListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        if (dialog.currentDate != null) {
            dialog.addToDate(Calendar.YEAR);
        }
    }
}
