/*
 * Repeat-image listener that moves the dialog's date forward one day on each onRepeat call.
 * onEvent is empty; the single step comes from DayPlusClickListener on the same button.
 */
package com.ralrovex.android.smartref.foodmanager.dialog;

import com.ralrovex.android.fusion.view.RepeatImageListener;

import java.util.Calendar;

final class DayPlusRepeatListener implements RepeatImageListener {
    final DatePickerDialog dialog;
    
    DayPlusRepeatListener(DatePickerDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onRepeat() {
        if (dialog.currentDate != null) {
            dialog.addToDate(Calendar.DAY_OF_YEAR);
        }
    }
   @Override
   public final void onEvent() {}
};
