/*
 * Shows today's date and a text summary of the delay-defrost schedule, read from the static fields
 * in RefConfig. onFinishInflate binds the four text views, so both update methods must run after
 * inflation. Month and hour names are looked up by index in the two tables.
 */
package com.lge.android.ref.us.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lge.android.flexlib.FlexRelativeLayout;
import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.Calendar;

public class RefManagerSmartTopView extends FlexRelativeLayout {

	private TextView todayDateText;
	private TextView savingModeText;
	private TextView savingTime1Text;
	private TextView savingTime2Text;

	/**
	 * Indexed 0 to 11, the same range Calendar.MONTH returns, so January is index 0.
	 */
	final String[] monthNames = { "Jan", "Feb" , "Mar" , "Apr" , "May" , "Jun" , "Jul" , "Aug" , "Sept" , "Oct" , "Nov" , "Dec"};
	/**
	 * Indexed by hour of day, 0 to 23.
	 */
	final String[] hourNames = {
			"12:00 AM","01:00 AM","02:00 AM","03:00 AM","04:00 AM","05:00 AM"
			,"06:00 AM","07:00 AM","08:00 AM","09:00 AM","10:00 AM","11:00 AM"
			,"12:00 PM","01:00 PM","02:00 PM","03:00 PM","04:00 PM","05:00 PM"
			,"06:00 PM","07:00 PM","08:00 PM","09:00 PM","10:00 PM","11:00 PM"
	};

	public RefManagerSmartTopView(Context context) {
        this(context, null);
    }

    public RefManagerSmartTopView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RefManagerSmartTopView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
    }

    public final void updateTodayDate() {
    	Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		todayDateText.setText(monthNames[month] +" "+ day +", "+ year);
    }

	/**
	 * Builds up to two window texts, then shows each text view if its text is non-null and hides
	 * it if null.
	 */
	public final void updateSavingInfo() {
        String savingMode = getResources().getString(R.string.us_activity_refmanager_power_consumption_textview_saving_mode_delay_defrost);
		String time1 = null;
		String time2 = null;

		// The default schedule is November 1 to April 30, 06:00 AM to 10:00 AM, and May 1 to
		// October 31, 03:00 PM to 07:00 PM. "%2d" pads a one-digit day with a space, giving " 1".
		// The first text ends in a newline.
		if (RefConfig.delayDefrostEnabled && RefConfig.defaultScheduleSelected) {
			int bh = 1;
			int eh = 30;
			time1 = monthNames[10]+" "+ String.format("%2d", bh) +" ~ "+ monthNames[3] +" "+ String.format("%2d", eh) +"\n"+ hourNames[6] +" ~ "+ hourNames[10] +"\n";

			bh = 1;
			eh = 31;
			time2 = monthNames[4]+" "+ String.format("%2d", bh) +" ~ "+ monthNames[9] +" "+ String.format("%2d", eh) +"\n"+ hourNames[15] +" ~ "+ hourNames[19];

		} else if (RefConfig.delayDefrostEnabled && !RefConfig.defaultScheduleSelected) {
			// A custom window is shown only when its session flag is 1. Stored months run 1 to 12,
			// so they are shifted down by one; hours index the table directly.
			if (RefConfig.firstSessionSet == 1) {
				time1 = monthNames[RefConfig.firstStartMonth-1]+" "+ String.format("%2d", RefConfig.firstStartDay) +" ~ "+ monthNames[RefConfig.firstEndMonth-1] +" "+ String.format("%2d", RefConfig.firstEndDay) +"\n"+ hourNames[RefConfig.firstStartHour] +" ~ "+ hourNames[RefConfig.firstEndHour] +"\n";
			}
			if (RefConfig.secondSessionSet == 1) {
				time2 = monthNames[RefConfig.secondStartMonth-1]+" "+ String.format("%2d", RefConfig.secondStartDay) +" ~ "+ monthNames[RefConfig.secondEndMonth-1] +" "+ String.format("%2d", RefConfig.secondEndDay) +"\n"+ hourNames[RefConfig.secondStartHour] +" ~ "+ hourNames[RefConfig.secondEndHour];
			}
		}

		// With both features off, this text replaces any schedule. With only demand response on,
		// both times stay null, both lines are hidden and the delay-defrost mode text remains.
		if (!RefConfig.demandResponseEnabled && !RefConfig.delayDefrostEnabled) {
			savingMode = "Energy saving off";
			time1 = "Smart saving is not set";
			time2 = "";
		}
		
        if (savingMode != null) {
        	savingModeText.setText(savingMode);
        }

        if (time1 != null) {
        	savingTime1Text.setText(time1);
        	savingTime1Text.setVisibility(View.VISIBLE);
        } else {
        	savingTime1Text.setVisibility(View.GONE);
        }

        if (time2 != null) {
        	savingTime2Text.setText(time2);
        	savingTime2Text.setVisibility(View.VISIBLE);
        } else {
        	savingTime2Text.setVisibility(View.GONE);
        }
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		todayDateText = (TextView) findViewById(R.id.today_date);
		savingModeText = (TextView) findViewById(R.id.smart_saving_mode);
		savingTime1Text = (TextView) findViewById(R.id.smart_saving_time1);
		savingTime2Text = (TextView) findViewById(R.id.smart_saving_time2);
	}
}
