/*
 * Repeat-image listener that steps the dialog's date back one year on each onRepeat call, within
 * the minimum-date limit. onEvent is empty; the single step comes from YearMinusClickListener.
 */
package com.ralrovex.android.smartref.foodmanager.dialog;

import com.ralrovex.android.fusion.view.RepeatImageListener;

import java.util.Calendar;

final class YearMinusRepeatListener implements RepeatImageListener {
    final DatePickerDialog dialog;
    
    YearMinusRepeatListener(DatePickerDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onRepeat() {
        if (dialog.currentDate != null) {
            dialog.subtractFromDate(Calendar.YEAR);
        }
    }
    
    @Override
    public final void onEvent() {}
};
