/*
 * Repeat-image listener that moves the dialog's date forward one month on each onRepeat call.
 * onEvent is empty; the single step comes from MonthPlusClickListener on the same button.
 */
package com.ralrovex.android.smartref.foodmanager.dialog;

import com.ralrovex.android.fusion.view.RepeatImageListener;

import java.util.Calendar;

final class MonthPlusRepeatListener implements RepeatImageListener {
    final DatePickerDialog dialog;
    
    MonthPlusRepeatListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRepeat() {
        if (dialog.currentDate != null) {
            dialog.addToDate(Calendar.MONTH);
        }
    }
    
    @Override
    public final void onEvent() {}
};
