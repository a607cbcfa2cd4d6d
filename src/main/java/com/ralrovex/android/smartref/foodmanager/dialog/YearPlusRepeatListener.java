/*
 * Repeat-image listener that moves the dialog's date forward one year on each onRepeat call.
 * onEvent is empty; the single step comes from YearPlusClickListener on the same button.
 */
package com.ralrovex.android.smartref.foodmanager.dialog;

import com.ralrovex.android.fusion.view.RepeatImageListener;

import java.util.Calendar;

final class YearPlusRepeatListener implements RepeatImageListener {
    final DatePickerDialog dialog;
    
    YearPlusRepeatListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRepeat() {
        if (dialog.currentDate != null) {
            dialog.addToDate(Calendar.YEAR);
        }
    }
    
    @Override
    public final void onEvent() {}
}
