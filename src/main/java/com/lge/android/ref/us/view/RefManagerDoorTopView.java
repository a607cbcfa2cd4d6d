/*
 * Shows today's date and the fridge and freezer door-open counts in a header, binding its labels
 * in onFinishInflate.
 */
package com.lge.android.ref.us.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lge.android.flexlib.FlexRelativeLayout;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.Calendar;

public class RefManagerDoorTopView extends FlexRelativeLayout {

    private TextView dateLabel;

    private TextView refDoorCountLabel;
    private TextView freDoorCountLabel;

    /**
     * Indexed by Calendar.MONTH, which runs from 0 to 11.
     */
    final String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sept", "Oct", "Nov", "Dec"};

    public RefManagerDoorTopView(Context context) {
        this(context, null);
    }

    public RefManagerDoorTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefManagerDoorTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * %02d pads to at least two digits, so 7 shows as 07 and 123 stays 123. A label missing from
     * the layout is skipped.
     */
    public final void setDoorCounts(final int refDoorCount, final int freDoorCount) {
        final String format = "%02d";
        if (refDoorCountLabel != null) {
            refDoorCountLabel.setText(String.format(format, refDoorCount));
        }

        if (freDoorCountLabel != null) {
            freDoorCountLabel.setText(String.format(format, freDoorCount));
        }
    }

    /**
     * Builds text such as Sept 5, followed by the year, from the device clock. It needs
     * onFinishInflate to have bound dateLabel first.
     */
    public final void updateDate() {
        final Calendar cn = Calendar.getInstance();
        final int year = cn.get(Calendar.YEAR);
        final int month = cn.get(Calendar.MONTH);
        final int day = cn.get(Calendar.DAY_OF_MONTH);

        dateLabel.setText(monthNames[month] + " " + day + ", " + year);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        dateLabel = (TextView) findViewById(R.id.today_date);
        refDoorCountLabel = (TextView) findViewById(R.id.ref_door_count);
        freDoorCountLabel = (TextView) findViewById(R.id.fre_door_count);
    }
}
