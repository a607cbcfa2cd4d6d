/*
 * Click listener that steps the dialog's date back one month through subtractFromDate, which
 * applies the minimum-date limit; it does nothing until a date is set.
 */
package com.ralrovex.android.smartref.foodmanager.dialog;

import android.view.View;

import java.util.Calendar;

final class MonthMinusClickListener implements View.OnClickListener {
    final DatePickerDialog dialog;
    
    MonthMinusClickListener(DatePickerDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.currentDate != null) {
            dialog.subtractFromDate(Calendar.MONTH);
        }
    }
};
