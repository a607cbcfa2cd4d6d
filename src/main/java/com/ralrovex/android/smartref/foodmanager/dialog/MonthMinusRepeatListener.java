/*
 * Repeat-image listener that steps the dialog's date back one month on each onRepeat call, within
 * the minimum-date limit. onEvent is empty; the single step comes from MonthMinusClickListener.
 */
package com.ralrovex.android.smartref.foodmanager.dialog;

import com.ralrovex.android.fusion.view.RepeatImageListener;

import java.util.Calendar;

final class MonthMinusRepeatListener implements RepeatImageListener {
    final DatePickerDialog dialog;
    
    MonthMinusRepeatListener(DatePickerDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onRepeat() {
        if (dialog.currentDate != null) {
            dialog.subtractFromDate(Calendar.MONTH);
        }
    }
    
    @Override
    public final void onEvent() {}
};
