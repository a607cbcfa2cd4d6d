/*
 * Click listener that moves the dialog's date forward one month through addToDate, with no upper
 * limit; it does nothing until a date is set.
 */
package com.ralrovex.android.smartref.foodmanager.dialog;

import android.view.View;

import java.util.Calendar;

final class MonthPlusClickListener implements View.OnClickListener {
    final DatePickerDialog dialog;
    
    MonthPlusClickListener(DatePickerDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.currentDate != null) {
            dialog.addToDate(Calendar.MONTH);
        }
    }
};
