/*
 * Click listener that moves the dialog's date forward one day through addToDate, with no upper
 * limit; it does nothing until a date is set.
 */
package com.ralrovex.android.smartref.foodmanager.dialog;

import android.view.View;

import java.util.Calendar;

final class DayPlusClickListener implements View.OnClickListener {
    final DatePickerDialog dialog;
    
    DayPlusClickListener(DatePickerDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.currentDate != null) {
            dialog.addToDate(Calendar.DAY_OF_YEAR);
        }
    }
}
