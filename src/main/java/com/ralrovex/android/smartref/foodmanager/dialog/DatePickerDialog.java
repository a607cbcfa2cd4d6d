/*
 * Date picker dialog with plus and minus buttons for day, month and year that hands the chosen
 * Calendar back on OK. setDate copies a starting date and fills the three text views. Each button
 * gets a click listener for a single step and a repeat listener for further steps, and all of them
 * call addToDate or subtractFromDate with a Calendar field. subtractFromDate rejects a step that
 * would land before the optional minimum date. updateDateText needs the views from the layout set
 * in onCreate, so setDate belongs after creation.
 */
package com.ralrovex.android.smartref.foodmanager.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrovex.android.fusion.dialog.BaseDialog;
import com.ralrovex.android.fusion.view.FusionRepeatImageButton;
import com.ralrovex.android.fusion.view.RepeatImageListener;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.Calendar;

public final class DatePickerDialog extends BaseDialog {

    /**
     * Optional lower bound compared in milliseconds, so its time of day counts; null means no
     * bound.
     */
    private Calendar minDate = null;
    /**
     * Working copy of the date, left package-visible so the step listeners can check it for null;
     * it stays null until setDate runs.
     */
    Calendar currentDate = null;
    /**
     * Arbitrary object a caller can attach and read back; the dialog itself never reads it.
     */
    private Object tag = null;

    public final void setTag(Object o) {
        tag = o;
    }
    
    public final void setMinDate(Calendar min) {
        minDate = min;
    }

    public final Object getTag() {
        return tag;
    }
    
    public DatePickerDialog(Context context) {
        super(context);
    }

    /**
     * Each button gets its own listener objects, built with the dialog and bound to it.
     */
    private RepeatImageListener dayMinusRepeatListener = new DayMinusRepeatListener(this);
    private View.OnClickListener dayMinusClickListener = new DayMinusClickListener(this);
    private RepeatImageListener monthMinusRepeatListener = new MonthMinusRepeatListener(this);
    private View.OnClickListener monthMinusClickListener = new MonthMinusClickListener(this);
    private RepeatImageListener yearMinusRepeatListener = new YearMinusRepeatListener(this);
    private View.OnClickListener yearMinusClickListener = new YearMinusClickListener(this);

    private RepeatImageListener dayPlusRepeatListener = new DayPlusRepeatListener(this);
    private View.OnClickListener dayPlusClickListener = new DayPlusClickListener(this);
    private RepeatImageListener monthPlusRepeatListener = new MonthPlusRepeatListener(this);
    private View.OnClickListener monthPlusClickListener = new MonthPlusClickListener(this);
    private RepeatImageListener yearPlusRepeatListener = new YearPlusRepeatListener(this);
    private View.OnClickListener yearPlusClickListener = new YearPlusClickListener(this);

    /**
     * Fills the day, month and year views from currentDate, so it must not run while currentDate
     * is null.
     */
    private void updateDateText() {
        final TextView day = (TextView)findViewById(R.id.day);
        final TextView month = (TextView)findViewById(R.id.month);
        final TextView year = (TextView)findViewById(R.id.year);
        
        year.setText(Integer.toString(currentDate.get(Calendar.YEAR)));
        day.setText(Integer.toString(currentDate.get(Calendar.DAY_OF_MONTH)));
        // Calendar.MONTH counts from 0, so 1 is added: January shows as 1 and December as 12.
        month.setText(Integer.toString(currentDate.get(Calendar.MONTH) + 1));        
    }
    
    /**
     * Calendar.add carries into larger fields: a DAY_OF_YEAR step on 31 December gives 1 January
     * of the next year, and a MONTH step on 31 January gives the last day of February. No upper
     * bound is checked.
     */
    final protected void addToDate(int field) {
        if (currentDate == null) return;
        
        currentDate.add(field, 1);
        updateDateText();
    }
    
    // steps one unit back, but never below the minimum date
    final protected void subtractFromDate(int field) {
        if (currentDate == null) return;

        // The clone keeps the date from before the step so it can be put back.
        final Calendar cal = (Calendar)currentDate.clone();
        currentDate.add(field, -1);
        if (minDate != null) {
            final long newTime = currentDate.getTimeInMillis();
            // With a minimum of 10 March, a day step from 10 March gives 9 March, which is
            // earlier, so 10 March is restored; a month step from 15 April gives 15 March and is
            // kept.
            if (minDate.getTimeInMillis() > newTime) {
                currentDate = cal;
            }
        }
        updateDateText();
    }
    
    public final void setDate(Calendar cal) {
        // The dialog works on a copy, so stepping never changes the caller's Calendar.
        currentDate = (Calendar)cal.clone();
        updateDateText();
    }
    
    @Override
    protected final void onClickOk(Object object) {
        // OK passes the working Calendar itself, which is null if setDate was never called.
        super.onClickOk((Object)currentDate);
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate, and the buttons are wired after it, once the
        // views exist.
        setContentView(R.layout.dialog_date);
        super.onCreate(savedInstanceState);
        
        // Every button gets a click listener and a repeat listener that step the same field in the
        // same direction.
        FusionRepeatImageButton b = (FusionRepeatImageButton)findViewById(R.id.day_minus);
        b.setOnClickListener(dayMinusClickListener);
        b.setRepeatListener(dayMinusRepeatListener);

        b = (FusionRepeatImageButton)findViewById(R.id.month_minus);
        b.setOnClickListener(monthMinusClickListener);
        b.setRepeatListener(monthMinusRepeatListener);

        b = (FusionRepeatImageButton)findViewById(R.id.year_minus);
        b.setOnClickListener(yearMinusClickListener);
        b.setRepeatListener(yearMinusRepeatListener);
        
        b = (FusionRepeatImageButton)findViewById(R.id.day_plus);
        b.setOnClickListener(dayPlusClickListener);
        b.setRepeatListener(dayPlusRepeatListener);

        b = (FusionRepeatImageButton)findViewById(R.id.month_plus);
        b.setOnClickListener(monthPlusClickListener);
        b.setRepeatListener(monthPlusRepeatListener);

        b = (FusionRepeatImageButton)findViewById(R.id.year_plus);
        b.setOnClickListener(yearPlusClickListener);
        b.setRepeatListener(yearPlusRepeatListener);
    }
}
