/*
 * Click listener that steps the dialog's date back one day through subtractFromDate, which applies
 * the minimum-date limit; it does nothing until a date is set.
 */
package com.ralrovex.android.smartref.foodmanager.dialog;

import android.view.View;

import java.util.Calendar;

final class DayMinusClickListener implements View.OnClickListener {
    final DatePickerDialog dialog;
    
    DayMinusClickListener(DatePickerDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.currentDate != null) {
            dialog.subtractFromDate(Calendar.DAY_OF_YEAR);
        }
    }
};
