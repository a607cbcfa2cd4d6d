/*
 * Repeat-image listener that steps the dialog's date back one day on each onRepeat call, within
 * the minimum-date limit. onEvent is empty; the single step comes from DayMinusClickListener on
 * the same button.
 */
package com.ralrovex.android.smartref.foodmanager.dialog;

import com.ralrovex.android.fusion.view.RepeatImageListener;

import java.util.Calendar;

final class DayMinusRepeatListener implements RepeatImageListener {
    final DatePickerDialog dialog;
    
    DayMinusRepeatListener(DatePickerDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onRepeat() {
        if (dialog.currentDate != null) {
            dialog.subtractFromDate(Calendar.DAY_OF_YEAR);
        }
    }
    
    @Override
    public final void onEvent() {}
};
