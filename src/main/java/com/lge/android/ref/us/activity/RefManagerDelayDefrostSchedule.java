/*
 * Edits two postponement sessions, each a start and end date plus a start and end hour, and stores
 * them in the static RefConfig fields. onCreate copies the stored values into this activity's hour
 * fields and four date Calendars, then draws every view through showLoadingDialog. Each click or
 * held press in onClick or onRepeat changes one calendar or hour field and then calls
 * showLoadingDialog again, which redraws all views and recopies month and day from the calendars.
 * Save checks that something changed, that the date ranges do not overlap and that each hour span
 * is 1 to 4 hours. Only then does it write RefConfig and show the PowerSavingDialog. onShow starts
 * the dialog's update, and onDismiss returns to RefManagerDelayDefrostCapability on SUCCESS or
 * shows the not-connected toast on FAIL.
 */
package com.lge.android.ref.us.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.dialog.PowerSavingDialog;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.view.FusionRepeatButton;
import com.ralrovex.android.fusion.view.RepeatListener;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.Calendar;

/**
 * The RefManagerDelayDefrostSchedule class exists to provide an interface for
 * users to schedule 2 separate sessions of Delay Defrost postponement. These
 * sessions will be separated by date and time.
 */
public class RefManagerDelayDefrostSchedule extends BaseActivity implements
		DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener, RepeatListener{
	// Views
	TextView firstSummaryText, firstStartsValue, firstEndsValue, firstStartsTimeValue, firstEndsTimeValue;
	TextView firstStartsMonthValue, firstStartsDayValue, firstStartsHourValue;
	TextView firstEndsMonthValue, firstEndsDayValue, firstEndsHourValue;
	TextView secondSummaryText, secondStartsValue, secondEndsValue, secondStartsTimeValue, secondEndsTimeValue;
	TextView secondStartsMonthValue, secondStartsDayValue, secondStartsHourValue;
	TextView secondEndsMonthValue, secondEndsDayValue, secondEndsHourValue;
	RadioButton firstStartsAmRadio, firstStartsPmRadio, firstEndsAmRadio, firstEndsPmRadio;
	RadioButton secondStartsAmRadio, secondStartsPmRadio, secondEndsAmRadio, secondEndsPmRadio;
	RelativeLayout firstStartsDateLayout, firstEndsDateLayout, firstStartsTimeLayout, firstEndsTimeLayout;
	RelativeLayout firstStartsDateSetting, firstEndsDateSetting, firstStartsTimeSetting, firstEndsTimeSetting;
	RelativeLayout secondStartsDateLayout, secondEndsDateLayout, secondStartsTimeLayout, secondEndsTimeLayout;
	RelativeLayout secondStartsDateSetting, secondEndsDateSetting, secondStartsTimeSetting, secondEndsTimeSetting;
	FusionRepeatButton firstStartsMonthUpButton, firstStartsMonthDownButton, firstStartsDayUpButton, firstStartsDayDownButton,
	firstEndsMonthUpButton, firstEndsMonthDownButton, firstEndsDayUpButton, firstEndsDayDownButton;
	FusionRepeatButton firstStartsHourUpButton, firstStartsHourDownButton, firstEndsHourUpButton, firstEndsHourDownButton;
	FusionRepeatButton secondStartsMonthUpButton, secondStartsMonthDownButton, secondStartsDayUpButton, secondStartsDayDownButton,
	secondEndsMonthUpButton, secondEndsMonthDownButton, secondEndsDayUpButton, secondEndsDayDownButton;
	FusionRepeatButton secondStartsHourUpButton, secondStartsHourDownButton, secondEndsHourUpButton, secondEndsHourDownButton;
	Button saveButton, cancelButton;

	/**
	 * Shown only after every Save check passes; onShow and onDismiss compare against this instance
	 * to tell it apart from other dialogs.
	 */
	PowerSavingDialog sendDialog;
	/**
	 * Built once in onCreate and reused by Cancel, Back and a successful save, all of which start
	 * RefManagerDelayDefrostCapability and then finish this screen.
	 */
	Intent capabilityIntent;
	Toast deviceNotConnectedToast;

	/**
	 * Indexed directly by Calendar.MONTH, which runs 0 to 11, so 0 gives "Jan" with no offset.
	 */
	final String[] monthNames = { "Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sept","Oct","Nov","Dec" };
	final String[] dayNumbers = { "01","02","03","04","05","06","07","08","09",
			"10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31" };
	/**
	 * Indexed by an hour field from 0 to 23, so 13 gives "01:00 PM"; its first five characters
	 * ("01:00") fill the hour picker, and the radios show AM or PM.
	 */
	final String[] timeLabels = { "12:00 AM", "01:00 AM", "02:00 AM", "03:00 AM", "04:00 AM", "05:00 AM",
			"06:00 AM", "07:00 AM", "08:00 AM", "09:00 AM", "10:00 AM", "11:00 AM",
			"12:00 PM", "01:00 PM", "02:00 PM", "03:00 PM", "04:00 PM", "05:00 PM",
			"06:00 PM", "07:00 PM", "08:00 PM", "09:00 PM", "10:00 PM", "11:00 PM" };

	/**
	 * Dividing an hour by 12 gives 0 for AM hours 0–11 and 1 for PM hours 12–23, and adding or
	 * subtracting 12 flips AM and PM while keeping the clock reading.
	 */
	final int halfDayHours = 12;
	final int hourStep = 1;
	final int dayHours = 24;
	/**
	 * 23, the top of the hour range; single-step hour buttons wrap between this and
	 * firstHourIndex.
	 */
	final int lastHourIndex = dayHours-1;
	final int firstHourIndex = 0;
	/**
	 * Used as the step for months as well as days, so single clicks move a calendar by one month
	 * or one day.
	 */
	final int dayStep = 1;
	final int zeroIndex = 0;

	Calendar currentCalendar = Calendar.getInstance();
	/**
	 * Months are 1–12, as stored in RefConfig, and hours are 0–23 indexes into timeLabels; month
	 * and day only mirror the calendars after showLoadingDialog has run.
	 */
	int firstStartMonth, firstStartDay, firstStartHour;
	int firstEndMonth, firstEndDay, firstEndHour;
	int secondStartMonth, secondStartDay, secondStartHour;
	int secondEndMonth, secondEndDay, secondEndHour;

	/**
	 * Carry only a date, since onCreate clears the time fields; the year starts at 2001 and can
	 * drift as months or days are added, but only month and day are read.
	 */
	private Calendar firstStartCalendar, firstEndCalendar, secondStartCalendar, secondEndCalendar;
	
	/**
	 * Redraws every view of both sessions from the four calendars and the four hour fields, and
	 * refreshes the month and day fields that Save compares and stores, so it has to run after any
	 * change to a calendar.
	 */
	private void showLoadingDialog(){
		// Get the other settings for displaying as TextViews
		String firstStartMonthString = monthNames[firstStartCalendar.get(Calendar.MONTH)];
		// Pads the day to two digits, so 5 becomes "05" in both the summary and the day picker.
		String firstStartDayString = String.format("%02d", firstStartCalendar.get(Calendar.DAY_OF_MONTH));
		String firstEndMonthString = monthNames[firstEndCalendar.get(Calendar.MONTH)];
		String firstEndDayString = String.format("%02d", firstEndCalendar.get(Calendar.DAY_OF_MONTH));
		// The hour is used as an array index, so it has to stay within 0–23; every hour handler in
		// onClick and onRepeat wraps it back into that range.
		String firstStartTimeString = timeLabels[firstStartHour];
		String firstEndTimeString = timeLabels[firstEndHour];

		// Store the selected month and day values
		firstStartMonth = firstStartCalendar.get(Calendar.MONTH)+1;
		firstStartDay = firstStartCalendar.get(Calendar.DAY_OF_MONTH);
		firstEndMonth = firstEndCalendar.get(Calendar.MONTH)+1;
		firstEndDay = firstEndCalendar.get(Calendar.DAY_OF_MONTH);

		// Gives a summary such as "Mar 05 ~ Mar 20 | 10:00 PM ~ 02:00 AM".
		firstSummaryText.setText(firstStartMonthString + " " + 
				firstStartDayString + " ~ " + firstEndMonthString + " " +
				firstEndDayString + " | " +
				firstStartTimeString + " ~ " + firstEndTimeString );
		firstStartsValue.setText(firstStartMonthString + " " + firstStartDayString);
		firstEndsValue.setText(firstEndMonthString + " " + firstEndDayString);
		firstStartsTimeValue.setText(firstStartTimeString);
		firstEndsTimeValue.setText(firstEndTimeString);

		// Populate the month/day TextViews
		firstStartsMonthValue.setText(firstStartMonthString);
		firstStartsDayValue.setText(firstStartDayString);
		firstEndsMonthValue.setText(firstEndMonthString);
		firstEndsDayValue.setText(firstEndDayString);

		// Populate the hour TextViews
		firstStartsHourValue.setText(firstStartTimeString.substring(0, 5));
		firstEndsHourValue.setText(firstEndTimeString.substring(0, 5));
		
		// Select the appropriate AM/PM RadioButtons
		if ((firstStartHour/halfDayHours) == firstHourIndex) {
			firstStartsAmRadio.setChecked(true);
			firstStartsPmRadio.setChecked(false);
		} else {
			firstStartsAmRadio.setChecked(false);
			firstStartsPmRadio.setChecked(true);				
		}
		if ((firstEndHour/halfDayHours) == firstHourIndex) {
			firstEndsAmRadio.setChecked(true);
			firstEndsPmRadio.setChecked(false);
		} else {
			firstEndsAmRadio.setChecked(false);
			firstEndsPmRadio.setChecked(true);				
		}


		// Update second layout Views
		String secondStartMonthString = monthNames[secondStartCalendar.get(Calendar.MONTH)];
		String secondStartDayString = String.format("%02d", secondStartCalendar.get(Calendar.DAY_OF_MONTH));
		String secondEndMonthString = monthNames[secondEndCalendar.get(Calendar.MONTH)];
		String secondEndDayString = String.format("%02d", secondEndCalendar.get(Calendar.DAY_OF_MONTH));
		String secondStartTimeString = timeLabels[secondStartHour];
		String secondEndTimeString = timeLabels[secondEndHour];

		// Store the selected month and day values
		secondStartMonth = secondStartCalendar.get(Calendar.MONTH)+1;
		secondStartDay = secondStartCalendar.get(Calendar.DAY_OF_MONTH);
		secondEndMonth = secondEndCalendar.get(Calendar.MONTH)+1;
		secondEndDay = secondEndCalendar.get(Calendar.DAY_OF_MONTH);

		secondSummaryText.setText(secondStartMonthString + " " + 
				secondStartDayString + " ~ " + secondEndMonthString + " " +
				secondEndDayString + " | " +
				secondStartTimeString + " ~ " + secondEndTimeString );
		secondStartsValue.setText(secondStartMonthString + " " + secondStartDayString);
		secondEndsValue.setText(secondEndMonthString + " " + secondEndDayString);
		secondStartsTimeValue.setText(secondStartTimeString);
		secondEndsTimeValue.setText(secondEndTimeString);

		// Populate the month/day TextViews
		secondStartsMonthValue.setText(secondStartMonthString);
		secondStartsDayValue.setText(secondStartDayString);
		secondEndsMonthValue.setText(secondEndMonthString);
		secondEndsDayValue.setText(secondEndDayString);

		// Populate the hour TextViews
		secondStartsHourValue.setText(secondStartTimeString.substring(0, 5));
		secondEndsHourValue.setText(secondEndTimeString.substring(0, 5));
		
		// Select the appropriate AM/PM RadioButtons
		if ((secondStartHour/halfDayHours) == firstHourIndex) {
			secondStartsAmRadio.setChecked(true);
			secondStartsPmRadio.setChecked(false);
		} else {
			secondStartsAmRadio.setChecked(false);
			secondStartsPmRadio.setChecked(true);				
		}
		if ((secondEndHour/halfDayHours) == firstHourIndex) {
			secondEndsAmRadio.setChecked(true);
			secondEndsPmRadio.setChecked(false);
		} else {
			secondEndsAmRadio.setChecked(false);
			secondEndsPmRadio.setChecked(true);				
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clicks on any id not listed here do nothing.
		default:break;
		// Leaves without writing RefConfig, so edits made on this screen are dropped.
		case R.id.usButtonCancel:
			startActivity(capabilityIntent);
			finish();
			break;
			// Start of first postponement section
		case R.id.usRelativeLayout1stStartsDate:
			// Tapping a row shows its picker panel if the panel is gone, and hides it otherwise.
			if (firstStartsDateSetting.getVisibility() == View.GONE)
				firstStartsDateSetting.setVisibility(View.VISIBLE);
			else firstStartsDateSetting.setVisibility(View.GONE);
			break;
		case R.id.usButton1stStartsMonthUp:
			// Calendar.add keeps the date valid: Jan 31 plus one month becomes the end of
			// February, and December plus one month moves into January of the next year, which is
			// harmless because the year is never shown and Save resets it.
			firstStartCalendar.add(Calendar.MONTH, dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton1stStartsMonthDown:
			firstStartCalendar.add(Calendar.MONTH, -dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton1stStartsDayUp:
			// Days roll across months, so Mar 31 plus one day becomes Apr 1.
			firstStartCalendar.add(Calendar.DAY_OF_MONTH, dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton1stStartsDayDown:
			firstStartCalendar.add(Calendar.DAY_OF_MONTH, -dayStep);
			showLoadingDialog();
			break;
			// End of first postponement section
		case R.id.usRelativeLayout1stEndsDate:
			if (firstEndsDateSetting.getVisibility() == View.GONE)
				firstEndsDateSetting.setVisibility(View.VISIBLE);
			else firstEndsDateSetting.setVisibility(View.GONE);
			break;
		case R.id.usButton1stEndsMonthUp:
			firstEndCalendar.add(Calendar.MONTH, dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton1stEndsMonthDown:
			firstEndCalendar.add(Calendar.MONTH, -dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton1stEndsDayUp:
			firstEndCalendar.add(Calendar.DAY_OF_MONTH, dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton1stEndsDayDown:
			firstEndCalendar.add(Calendar.DAY_OF_MONTH, -dayStep);
			showLoadingDialog();
			break;
			// START of first postponement time
		case R.id.usRelativeLayout1stStartsTime:
			if (firstStartsTimeSetting.getVisibility() == View.GONE)
				firstStartsTimeSetting.setVisibility(View.VISIBLE);
			else firstStartsTimeSetting.setVisibility(View.GONE);
			break;
		case R.id.usButton1stStartsHourUp:
			// Steps one hour up and wraps 23 (11:00 PM) around to 0 (12:00 AM).
			if( firstStartHour < lastHourIndex ){
				firstStartHour += hourStep;
			} else firstStartHour = firstHourIndex;

			showLoadingDialog();
			break;
		case R.id.usButton1stStartsHourDown:
			// Steps one hour down and wraps 0 around to 23.
			if( firstStartHour > firstHourIndex){
				firstStartHour -= hourStep;
			} else firstStartHour = lastHourIndex;

			showLoadingDialog();
			break;
		case R.id.usRadioButton1stStartsHourAm:
			// Choosing AM keeps the clock reading, so 15 (03:00 PM) becomes 3 (03:00 AM); an hour
			// that is already AM is left alone, but the views are still redrawn.
			if(firstStartHour >= halfDayHours){
				firstStartHour -= halfDayHours;
			}
			showLoadingDialog();
			break;
		case R.id.usRadioButton1stStartsHourPm:
			// Choosing PM moves 3 (03:00 AM) to 15 (03:00 PM) and leaves an hour that is already
			// PM unchanged.
			if(firstStartHour < halfDayHours){
				firstStartHour += halfDayHours;
			}

			showLoadingDialog();
			break;
			// END of first postponement time	
		case R.id.usRelativeLayout1stEndsTime:
			if (firstEndsTimeSetting.getVisibility() == View.GONE)
				firstEndsTimeSetting.setVisibility(View.VISIBLE);
			else firstEndsTimeSetting.setVisibility(View.GONE);
			break;
		case R.id.usButton1stEndsHourUp:
			if( firstEndHour < lastHourIndex ){
				firstEndHour += hourStep;
			} else firstEndHour = firstHourIndex;

			showLoadingDialog(); 
			break;
		case R.id.usButton1stEndsHourDown:
			if( firstEndHour > firstHourIndex){
				firstEndHour -= hourStep;
			} else firstEndHour = lastHourIndex;

			showLoadingDialog();
			break;
		case R.id.usRadioButton1stEndsHourAm:
			if(firstEndHour >= halfDayHours){
				firstEndHour -= halfDayHours;
			}

			showLoadingDialog();
			break;
		case R.id.usRadioButton1stEndsHourPm:
			if(firstEndHour < halfDayHours){
				firstEndHour += halfDayHours;
			}

			showLoadingDialog();
			break;
			// Start of second postponement section
		case R.id.usRelativeLayout2ndStartsDate:
			if (secondStartsDateSetting.getVisibility() == View.GONE)
				secondStartsDateSetting.setVisibility(View.VISIBLE);
			else secondStartsDateSetting.setVisibility(View.GONE);
			break;
		case R.id.usButton2ndStartsMonthUp:
			secondStartCalendar.add(Calendar.MONTH, dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton2ndStartsMonthDown:
			secondStartCalendar.add(Calendar.MONTH, -dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton2ndStartsDayUp:
			secondStartCalendar.add(Calendar.DAY_OF_MONTH, dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton2ndStartsDayDown:
			secondStartCalendar.add(Calendar.DAY_OF_MONTH, -dayStep);
			showLoadingDialog();
			break;
			// End of second postponement section
		case R.id.usRelativeLayout2ndEndsDate:
			if (secondEndsDateSetting.getVisibility() == View.GONE)
				secondEndsDateSetting.setVisibility(View.VISIBLE);
			else secondEndsDateSetting.setVisibility(View.GONE);
			break;
		case R.id.usButton2ndEndsMonthUp:
			secondEndCalendar.add(Calendar.MONTH, dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton2ndEndsMonthDown:
			secondEndCalendar.add(Calendar.MONTH, -dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton2ndEndsDayUp:
			secondEndCalendar.add(Calendar.DAY_OF_MONTH, dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton2ndEndsDayDown:
			secondEndCalendar.add(Calendar.DAY_OF_MONTH, -dayStep);
			showLoadingDialog();
			break;
			// Start of second postponement time
		case R.id.usRelativeLayout2ndStartsTime:
			if (secondStartsTimeSetting.getVisibility() == View.GONE)
				secondStartsTimeSetting.setVisibility(View.VISIBLE);
			else secondStartsTimeSetting.setVisibility(View.GONE);
			break;
		// The second session's hour controls wrap and flip exactly as the first session's do.
		case R.id.usButton2ndStartsHourUp:
			if( secondStartHour < lastHourIndex ){
				secondStartHour += hourStep;
			} else secondStartHour = firstHourIndex;

			showLoadingDialog();
			break;
		case R.id.usButton2ndStartsHourDown:
			if( secondStartHour > firstHourIndex){
				secondStartHour -= hourStep;
			} else secondStartHour = lastHourIndex;

			showLoadingDialog();
			break;
		case R.id.usRadioButton2ndStartsHourAm:
			if(secondStartHour >= halfDayHours){
				secondStartHour -= halfDayHours;
			}

			showLoadingDialog();
			break;
		case R.id.usRadioButton2ndStartsHourPm:
			if(secondStartHour < halfDayHours){
				secondStartHour += halfDayHours;
			}

			showLoadingDialog();
			break;

			// End of second postponement time
		case R.id.usRelativeLayout2ndEndsTime:
			if (secondEndsTimeSetting.getVisibility() == View.GONE)
				secondEndsTimeSetting.setVisibility(View.VISIBLE);
			else secondEndsTimeSetting.setVisibility(View.GONE);
			break;
		case R.id.usButton2ndEndsHourUp:
			if( secondEndHour < lastHourIndex ){
				secondEndHour += hourStep;
			} else secondEndHour = firstHourIndex;

			showLoadingDialog();
			break;
		case R.id.usButton2ndEndsHourDown:
			if( secondEndHour > firstHourIndex){
				secondEndHour -= hourStep;
			} else{
				secondEndHour = lastHourIndex;
			}

			showLoadingDialog();
			break;
		case R.id.usRadioButton2ndEndsHourAm:
			if(secondEndHour >= halfDayHours){
				secondEndHour -= halfDayHours;
			}

			showLoadingDialog();
			break;
		case R.id.usRadioButton2ndEndsHourPm:
			if(secondEndHour < halfDayHours){
				secondEndHour += halfDayHours;
			}

			showLoadingDialog();
			break;

		// Runs three checks in order: is anything changed, do the date ranges overlap, and is each
		// hour span within limits. Any failure shows a toast and breaks out before RefConfig is
		// written.
		case R.id.usButtonSave:
			// If new settings are the same as current settings, show Toast and quit
			if ( RefConfig.firstStartMonth == firstStartMonth
					&& RefConfig.firstStartDay == firstStartDay
					&& RefConfig.firstStartHour == firstStartHour
					&& RefConfig.firstEndMonth == firstEndMonth
					&& RefConfig.firstEndDay == firstEndDay
					&& RefConfig.firstEndHour == firstEndHour
					&& RefConfig.secondStartMonth == secondStartMonth
					&& RefConfig.secondStartDay == secondStartDay
					&& RefConfig.secondStartHour == secondStartHour
					&& RefConfig.secondEndMonth == secondEndMonth
					&& RefConfig.secondEndDay == secondEndDay
					&& RefConfig.secondEndHour == secondEndHour){

				// Every value equals the stored one, so nothing is written and the dialog is not
				// shown.
				ToastHelper.makeToast(
						this,
						getString(R.string.us_activity_refmanager_smart_saving_textview_not_two_sessionset), 
						Toast.LENGTH_SHORT).show();

				break;
			}

			// Put all dates into the same year for comparing the ranges
			firstStartCalendar.set(Calendar.YEAR, 2001);
			// With one shared year, a date pushed into 2002 by the pickers compares by month and
			// day alone; the time fields were cleared in onCreate, so hours take no part in the
			// overlap test below.
			firstEndCalendar.set(Calendar.YEAR, 2001);
			secondStartCalendar.set(Calendar.YEAR, 2001);
			secondEndCalendar.set(Calendar.YEAR, 2001);


			// temp variable for calculation of duplicate date inputs
			Long min1st, max1st, min2st, max2nd;
			// A reversed range is one whose start date comes after its end date; the checks below
			// treat it as running from the start date over the year end to the end date.
			boolean isReverseDate1st = false, isReverseDate2nd = false;


			// Order each range; a range whose start lies after its end wraps over the year end
			if (firstStartCalendar.getTimeInMillis() > 
			firstEndCalendar.getTimeInMillis()) {
				// For example, Dec 1 to Jan 15 gives min1st as Jan 15 and max1st as Dec 1, and
				// marks the range reversed.
				min1st = firstEndCalendar.getTimeInMillis();
				max1st = firstStartCalendar.getTimeInMillis();
				isReverseDate1st = true;
			} else {
				min1st = firstStartCalendar.getTimeInMillis();
				max1st = firstEndCalendar.getTimeInMillis();
				isReverseDate1st = false;
			}

			if (secondStartCalendar.getTimeInMillis() > 
			secondEndCalendar.getTimeInMillis()) {
				min2st = secondEndCalendar.getTimeInMillis();
				max2nd = secondStartCalendar.getTimeInMillis();
				isReverseDate2nd = true;
			} else {
				min2st = secondStartCalendar.getTimeInMillis();
				max2nd = secondEndCalendar.getTimeInMillis();
				isReverseDate2nd = false;
			}


			boolean isDuplicated;
			// The comparisons are inclusive, so ranges that share even one day conflict: Mar 1–10
			// and Mar 10–20 satisfy min2st <= max1st and min1st <= max2nd, while Mar 1–10 and Mar
			// 11–20 pass.
			if(!isReverseDate1st && !isReverseDate2nd) {
				// Two forward ranges conflict when they overlap
				isDuplicated = 
					(min1st <= min2st && max2nd <= max1st) ||
					(min2st <= min1st && max1st <= max2nd) || 
					(min2st <= max1st && min1st <= max2nd) || 
					(min1st <= max2nd && min2st <= max1st);
			} else if(isReverseDate1st && isReverseDate2nd) {
				// Two ranges that both wrap over the year end always overlap
				isDuplicated = true;
			} else if(isReverseDate1st) {
				// The forward range has to lie inside the gap left by the wrapping one
				isDuplicated = !(max1st > min2st && min1st < min2st && max1st > max2nd);
			} else {
				// Mirrors the branch above with the second range reversed; the comparisons are
				// strict, so touching one of its end dates is a conflict. For example, a second
				// session of Dec 1 to Jan 15 with a first session of Mar 1 to Apr 1 passes, since
				// Dec 1 > Mar 1, Jan 15 < Mar 1 and Dec 1 > Apr 1.
				isDuplicated = !(max2nd > min1st && min2st < min1st && max2nd > max1st);
			}

			// Shown as a long toast; no hour check runs and nothing is saved.
			if (isDuplicated) {
				ToastHelper.makeToast(this, 
						getString(R.string.us_activity_refmanager_delay_defrost_schedule_duplicate_warn), 
						Toast.LENGTH_LONG).show();
				break;
			}

			// Save a local copy for manipulation
			int newFirstStartsHour = firstStartHour;
			int newFirstEndsHour = firstEndHour;
			int newSecondStartsHour = secondStartHour;
			int newSecondEndsHour = secondEndHour;

			// initial value is false 
			boolean isChanged = false;

			// A session lasts at most 4 hours; longer or empty ranges are adjusted
			final int oneDayHour = 24;
			final int maxHoursLimit = 4;
			final int minHoursLimit = 0;

			// A forward span longer than four hours is cut to four: start 10, end 20 gives an end
			// of 14, a toast, and isChanged set.
			if((newFirstEndsHour - newFirstStartsHour) > maxHoursLimit) {
				// if the difference of the hours value is more than MAX 4 => change to 4
				newFirstEndsHour = newFirstStartsHour + maxHoursLimit;

				// if `firstEndsHour` index exceeds the last hour index, it should be subtracted
				if(newFirstEndsHour > lastHourIndex) {
					newFirstEndsHour -= oneDayHour-1;
				}

				// Notify 4 hours is maximum in 1st postponement session and changed.
				ToastHelper.makeToast(this, 
						getString(R.string.us_activity_refmanager_delay_defrost_schedule_maximum_info),
						Toast.LENGTH_SHORT).show();
				isChanged = true;

			} else if((newFirstEndsHour - newFirstStartsHour) <= minHoursLimit) {
				// the range wraps over midnight or is empty
				if((newFirstEndsHour - newFirstStartsHour + oneDayHour) > maxHoursLimit) {
					// Equal start and end hours mean a full 24-hour span. It is always clipped,
					// and the user is told, as is any wrapped range clipped within the same day.
					if (newFirstEndsHour == newFirstStartsHour
							|| newFirstStartsHour + maxHoursLimit <= lastHourIndex) {
						// For example, start 10 and end 8 wraps through 22 hours, and since 10 + 4
						// = 14 fits in the day it is flagged here; equal hours such as 5 and 5
						// count as 24 hours and are always flagged.
						ToastHelper.makeToast(this, 
								getString(R.string.us_activity_refmanager_delay_defrost_schedule_maximum_info),
								Toast.LENGTH_SHORT).show();
						isChanged = true;
					}

					// Clips the end to four hours after the start: 10 gives 14 and 5 gives 9; for
					// a late start this can pass 23, which the next step handles.
					newFirstEndsHour = newFirstStartsHour + maxHoursLimit;
				}

				// With start 22 and end 5, the seven-hour wrap made the end 26 above, so here it
				// becomes 4 - (24 - 22) = 2, meaning 10:00 PM to 02:00 AM, and is flagged; start
				// 22 and end 1 is a three-hour wrap, so it is left alone and not flagged.
				if (newFirstEndsHour > lastHourIndex) {
					ToastHelper.makeToast(this, 
							getString(R.string.us_activity_refmanager_delay_defrost_schedule_maximum_info),
							Toast.LENGTH_SHORT).show();
					// if `firstEndsHour` index exceeds the last hour index, wrap it into the next day
					newFirstEndsHour = maxHoursLimit - (oneDayHour - newFirstStartsHour);
					isChanged = true;
				}
			}

			// The second session gets the same span rules and adjustments as the first.
			if((newSecondEndsHour - newSecondStartsHour) > maxHoursLimit) {
				// if the difference of the hours value is more than MAX 4 => change to 4
				newSecondEndsHour = newSecondStartsHour + maxHoursLimit;

				// if `secondEndsHour` exceeds the lastHourIndex, it should be subtracted
				if(newSecondEndsHour > lastHourIndex) {
					newSecondEndsHour -= oneDayHour-1;
				}

				// Notify 4 hours is maximum in 2nd postponement session and changed.
				ToastHelper.makeToast(this, 
						getString(R.string.us_activity_refmanager_delay_defrost_schedule_maximum_info),
						Toast.LENGTH_SHORT).show();
				isChanged = true;

			} else if((newSecondEndsHour - newSecondStartsHour) <= minHoursLimit) {
				// the range wraps over midnight or is empty
				if((newSecondEndsHour - newSecondStartsHour + oneDayHour) > maxHoursLimit) {
					// Same test as the first session: equal hours, or a clip that stays within the
					// day, is flagged here.
					if (newSecondEndsHour == newSecondStartsHour
							|| newSecondStartsHour + maxHoursLimit <= lastHourIndex) {
						ToastHelper.makeToast(this, 
								getString(R.string.us_activity_refmanager_delay_defrost_schedule_maximum_info),
								Toast.LENGTH_SHORT).show();
						isChanged = true;
					}

					newSecondEndsHour = newSecondStartsHour + maxHoursLimit;
				}

				// Wraps an end hour past 23 into the next day, for example start 21 gives 4 - 3 =
				// 1, and flags the change.
				if (newSecondEndsHour > lastHourIndex) {
					// if `secondEndsHour` index exceeds the last hour index, wrap it into the next day
					newSecondEndsHour = maxHoursLimit - (oneDayHour - newSecondStartsHour);
					ToastHelper.makeToast(this, 
							getString(R.string.us_activity_refmanager_delay_defrost_schedule_maximum_info),
							Toast.LENGTH_SHORT).show();
					isChanged = true;
				}
			}

			// Each clip above sets isChanged, so the store is reached only when both sessions
			// already span 1 to 4 hours, counting a wrap past midnight (22 to 1 is three hours);
			// the clipped copies are then dropped, and at this point each copy still equals its
			// field.
			if (!isChanged) {

				// If there were no problems with entered date data, update values, else cancel
				firstStartHour = newFirstStartsHour;
				firstEndHour = newFirstEndsHour;
				secondStartHour = newSecondStartsHour;
				secondEndHour = newSecondEndsHour;

				// Save updated settings
				RefConfig.firstStartMonth=firstStartMonth;
				// Months go in as 1–12 and hours as 0–23, the same form onCreate reads back.
				RefConfig.firstStartDay=firstStartDay;
				RefConfig.firstStartHour=firstStartHour;
				RefConfig.firstEndMonth=firstEndMonth;
				RefConfig.firstEndDay=firstEndDay;
				RefConfig.firstEndHour=firstEndHour;

				RefConfig.secondStartMonth=secondStartMonth;
				RefConfig.secondStartDay=secondStartDay;
				RefConfig.secondStartHour=secondStartHour;
				RefConfig.secondEndMonth=secondEndMonth;
				RefConfig.secondEndDay=secondEndDay;
				RefConfig.secondEndHour=secondEndHour;


				// Launch save dialog
				sendDialog.show();

			} 

			break;

		}



	}

	/**
	 * Back behaves like Cancel and returns to the capability screen without saving.
	 */
	@Override
	public void onBackPressed() {
		startActivity(capabilityIntent);
		finish();
	}

	/**
	 * Finds and wires every view, then loads the stored schedule into the fields and calendars;
	 * both must be done before showLoadingDialog, which reads all of them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_activity_refmanager_delay_defrost_schedule);
		capabilityIntent = new Intent(this, RefManagerDelayDefrostCapability.class);
		// Built once so that onDismiss can show it and onDetachedFromWindow can cancel it.
		deviceNotConnectedToast = ToastHelper.makeToast(this, getString(R.string.device_not_connected), Toast.LENGTH_SHORT);
		sendDialog = new PowerSavingDialog(this);

		// Find the layout views for the first postponement period
		firstSummaryText = (TextView) findViewById(R.id.usTextView1stValue); 
		firstStartsDateLayout = (RelativeLayout) findViewById(R.id.usRelativeLayout1stStartsDate);
		firstStartsValue = (TextView) findViewById(R.id.usTextView1stStartsValue);
		firstStartsDateSetting = (RelativeLayout) findViewById(R.id.usRelativeLayout1stStartsDateSetting);
		firstStartsMonthUpButton = (FusionRepeatButton) findViewById(R.id.usButton1stStartsMonthUp);
		firstStartsMonthValue = (TextView) findViewById(R.id.usTextView1stStartsMonthValue);
		firstStartsMonthDownButton = (FusionRepeatButton) findViewById(R.id.usButton1stStartsMonthDown);
		firstStartsDayUpButton = (FusionRepeatButton) findViewById(R.id.usButton1stStartsDayUp);
		firstStartsDayValue = (TextView) findViewById(R.id.usTextView1stStartsDayValue);
		firstStartsDayDownButton = (FusionRepeatButton) findViewById(R.id.usButton1stStartsDayDown);
		firstEndsDateLayout = (RelativeLayout) findViewById(R.id.usRelativeLayout1stEndsDate);
		firstEndsValue = (TextView) findViewById(R.id.usTextView1stEndsValue);
		firstEndsDateSetting = (RelativeLayout) findViewById(R.id.usRelativeLayout1stEndsDateSetting);
		firstEndsMonthUpButton = (FusionRepeatButton) findViewById(R.id.usButton1stEndsMonthUp);
		firstEndsMonthValue = (TextView) findViewById(R.id.usTextView1stEndsMonthValue);
		firstEndsMonthDownButton = (FusionRepeatButton) findViewById(R.id.usButton1stEndsMonthDown);
		firstEndsDayUpButton = (FusionRepeatButton) findViewById(R.id.usButton1stEndsDayUp);
		firstEndsDayValue = (TextView) findViewById(R.id.usTextView1stEndsDayValue);
		firstEndsDayDownButton = (FusionRepeatButton) findViewById(R.id.usButton1stEndsDayDown);
		firstStartsTimeLayout = (RelativeLayout) findViewById(R.id.usRelativeLayout1stStartsTime);
		firstStartsTimeValue = (TextView) findViewById(R.id.usTextView1stStartsTime);
		firstStartsTimeSetting = (RelativeLayout) findViewById(R.id.usRelativeLayout1stStartsTimeSetting);
		firstStartsHourUpButton = (FusionRepeatButton) findViewById(R.id.usButton1stStartsHourUp);
		firstStartsHourValue = (TextView) findViewById(R.id.usTextView1stStartsHourValue);
		firstStartsHourDownButton = (FusionRepeatButton) findViewById(R.id.usButton1stStartsHourDown);
		firstStartsAmRadio = (RadioButton) findViewById(R.id.usRadioButton1stStartsHourAm);
		firstStartsPmRadio = (RadioButton) findViewById(R.id.usRadioButton1stStartsHourPm);
		firstEndsTimeLayout = (RelativeLayout) findViewById(R.id.usRelativeLayout1stEndsTime);
		firstEndsTimeValue = (TextView) findViewById(R.id.usTextView1stEndsTime);
		firstEndsTimeSetting = (RelativeLayout) findViewById(R.id.usRelativeLayout1stEndsTimeSetting);
		firstEndsHourUpButton = (FusionRepeatButton) findViewById(R.id.usButton1stEndsHourUp);
		firstEndsHourValue = (TextView) findViewById(R.id.usTextView1stEndsHourValue);
		firstEndsHourDownButton = (FusionRepeatButton) findViewById(R.id.usButton1stEndsHourDown);
		firstEndsAmRadio = (RadioButton) findViewById(R.id.usRadioButton1stEndsHourAm);
		firstEndsPmRadio = (RadioButton) findViewById(R.id.usRadioButton1stEndsHourPm);


		// Find the layout views for the second postponement period
		secondSummaryText = (TextView) findViewById(R.id.usTextView2ndValue); 
		secondStartsDateLayout = (RelativeLayout) findViewById(R.id.usRelativeLayout2ndStartsDate);
		secondStartsValue = (TextView) findViewById(R.id.usTextView2ndStartsValue);
		secondStartsDateSetting = (RelativeLayout) findViewById(R.id.usRelativeLayout2ndStartsDateSetting);
		secondStartsMonthUpButton = (FusionRepeatButton) findViewById(R.id.usButton2ndStartsMonthUp);
		secondStartsMonthValue = (TextView) findViewById(R.id.usTextView2ndStartsMonthValue);
		secondStartsMonthDownButton = (FusionRepeatButton) findViewById(R.id.usButton2ndStartsMonthDown);
		secondStartsDayUpButton = (FusionRepeatButton) findViewById(R.id.usButton2ndStartsDayUp);
		secondStartsDayValue = (TextView) findViewById(R.id.usTextView2ndStartsDayValue);
		secondStartsDayDownButton = (FusionRepeatButton) findViewById(R.id.usButton2ndStartsDayDown);
		secondEndsDateLayout = (RelativeLayout) findViewById(R.id.usRelativeLayout2ndEndsDate);
		secondEndsValue = (TextView) findViewById(R.id.usTextView2ndEndsValue);
		secondEndsDateSetting = (RelativeLayout) findViewById(R.id.usRelativeLayout2ndEndsDateSetting);
		secondEndsMonthUpButton = (FusionRepeatButton) findViewById(R.id.usButton2ndEndsMonthUp);
		secondEndsMonthValue = (TextView) findViewById(R.id.usTextView2ndEndsMonthValue);
		secondEndsMonthDownButton = (FusionRepeatButton) findViewById(R.id.usButton2ndEndsMonthDown);
		secondEndsDayUpButton = (FusionRepeatButton) findViewById(R.id.usButton2ndEndsDayUp);
		secondEndsDayValue = (TextView) findViewById(R.id.usTextView2ndEndsDayValue);
		secondEndsDayDownButton = (FusionRepeatButton) findViewById(R.id.usButton2ndEndsDayDown);
		secondStartsTimeLayout = (RelativeLayout) findViewById(R.id.usRelativeLayout2ndStartsTime);
		secondStartsTimeValue = (TextView) findViewById(R.id.usTextView2ndStartsTime);
		secondStartsTimeSetting = (RelativeLayout) findViewById(R.id.usRelativeLayout2ndStartsTimeSetting);
		secondStartsHourUpButton = (FusionRepeatButton) findViewById(R.id.usButton2ndStartsHourUp);
		secondStartsHourValue = (TextView) findViewById(R.id.usTextView2ndStartsHourValue);
		secondStartsHourDownButton = (FusionRepeatButton) findViewById(R.id.usButton2ndStartsHourDown);
		secondStartsAmRadio = (RadioButton) findViewById(R.id.usRadioButton2ndStartsHourAm);
		secondStartsPmRadio = (RadioButton) findViewById(R.id.usRadioButton2ndStartsHourPm);
		secondEndsTimeLayout = (RelativeLayout) findViewById(R.id.usRelativeLayout2ndEndsTime);
		secondEndsTimeValue = (TextView) findViewById(R.id.usTextView2ndEndsTime);
		secondEndsTimeSetting = (RelativeLayout) findViewById(R.id.usRelativeLayout2ndEndsTimeSetting);
		secondEndsHourUpButton = (FusionRepeatButton) findViewById(R.id.usButton2ndEndsHourUp);
		secondEndsHourValue = (TextView) findViewById(R.id.usTextView2ndEndsHourValue);
		secondEndsHourDownButton = (FusionRepeatButton) findViewById(R.id.usButton2ndEndsHourDown);
		secondEndsAmRadio = (RadioButton) findViewById(R.id.usRadioButton2ndEndsHourAm);
		secondEndsPmRadio = (RadioButton) findViewById(R.id.usRadioButton2ndEndsHourPm);

		// Find the buttons and assign click and repeat listeners
		saveButton = (Button)findViewById(R.id.usButtonSave);
		cancelButton = (Button) findViewById(R.id.usButtonCancel);   
		// Every row, button and radio sends its clicks to onClick; only the month, day and hour
		// step buttons also get onRepeat for held presses.
		firstStartsDateLayout.setOnClickListener(this);
		firstStartsMonthUpButton.setOnClickListener(this);
		firstStartsMonthDownButton.setOnClickListener(this);
		firstStartsMonthUpButton.setRepeatListener(this);
		firstStartsMonthDownButton.setRepeatListener(this);
		firstStartsDayUpButton.setOnClickListener(this);
		firstStartsDayDownButton.setOnClickListener(this);
		firstStartsDayUpButton.setRepeatListener(this);
		firstStartsDayDownButton.setRepeatListener(this);
		firstEndsDateLayout.setOnClickListener(this);
		firstEndsMonthUpButton.setOnClickListener(this);
		firstEndsMonthDownButton.setOnClickListener(this);
		firstEndsMonthUpButton.setRepeatListener(this);
		firstEndsMonthDownButton.setRepeatListener(this);
		firstEndsDayUpButton.setOnClickListener(this);
		firstEndsDayDownButton.setOnClickListener(this);
		firstEndsDayUpButton.setRepeatListener(this);
		firstEndsDayDownButton.setRepeatListener(this);
		firstStartsTimeLayout.setOnClickListener(this);
		firstStartsHourUpButton.setOnClickListener(this);
		firstStartsHourUpButton.setRepeatListener(this);
		firstStartsHourDownButton.setOnClickListener(this);
		firstStartsHourDownButton.setRepeatListener(this);
		firstStartsAmRadio.setOnClickListener(this);
		firstStartsPmRadio.setOnClickListener(this);
		firstEndsTimeLayout.setOnClickListener(this);
		firstEndsHourUpButton.setOnClickListener(this);
		firstEndsHourUpButton.setRepeatListener(this);
		firstEndsHourDownButton.setOnClickListener(this);
		firstEndsHourDownButton.setRepeatListener(this);
		firstEndsAmRadio.setOnClickListener(this);
		firstEndsPmRadio.setOnClickListener(this);
		secondStartsDateLayout.setOnClickListener(this);
		secondStartsMonthUpButton.setOnClickListener(this);
		secondStartsMonthDownButton.setOnClickListener(this);
		secondStartsMonthUpButton.setRepeatListener(this);
		secondStartsMonthDownButton.setRepeatListener(this);
		secondStartsDayUpButton.setOnClickListener(this);
		secondStartsDayDownButton.setOnClickListener(this);
		secondStartsDayUpButton.setRepeatListener(this);
		secondStartsDayDownButton.setRepeatListener(this);
		secondEndsDateLayout.setOnClickListener(this);
		secondEndsMonthUpButton.setOnClickListener(this);
		secondEndsMonthDownButton.setOnClickListener(this);
		secondEndsMonthUpButton.setRepeatListener(this);
		secondEndsMonthDownButton.setRepeatListener(this);
		secondEndsDayUpButton.setOnClickListener(this);
		secondEndsDayDownButton.setOnClickListener(this);
		secondEndsDayUpButton.setRepeatListener(this);
		secondEndsDayDownButton.setRepeatListener(this);
		secondStartsTimeLayout.setOnClickListener(this);
		secondStartsHourUpButton.setOnClickListener(this);
		secondStartsHourUpButton.setRepeatListener(this);
		secondStartsHourDownButton.setOnClickListener(this);
		secondStartsHourDownButton.setRepeatListener(this);
		secondStartsAmRadio.setOnClickListener(this);
		secondStartsPmRadio.setOnClickListener(this);
		secondEndsTimeLayout.setOnClickListener(this);
		secondEndsHourUpButton.setOnClickListener(this);
		secondEndsHourUpButton.setRepeatListener(this);
		secondEndsHourDownButton.setOnClickListener(this);
		secondEndsHourDownButton.setRepeatListener(this);
		secondEndsAmRadio.setOnClickListener(this);
		secondEndsPmRadio.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);


		// Initialize the local schedule values from the stored settings
		firstStartMonth = RefConfig.firstStartMonth;
		// The hours are used as loaded, while the month and day fields here are overwritten by
		// showLoadingDialog from the calendars built below.
		firstStartDay = RefConfig.firstStartDay;
		firstStartHour = RefConfig.firstStartHour;
		firstEndMonth = RefConfig.firstEndMonth;
		firstEndDay = RefConfig.firstEndDay;
		firstEndHour = RefConfig.firstEndHour;

		secondStartMonth = RefConfig.secondStartMonth;
		secondStartDay = RefConfig.secondStartDay;
		secondStartHour = RefConfig.secondStartHour;
		secondEndMonth = RefConfig.secondEndMonth;
		secondEndDay = RefConfig.secondEndDay;
		secondEndHour = RefConfig.secondEndHour;

		// Build the calendars for the stored dates
		firstStartCalendar = Calendar.getInstance();
		firstEndCalendar = Calendar.getInstance();
		secondStartCalendar = Calendar.getInstance();
		secondEndCalendar = Calendar.getInstance();   
		// Clearing zeroes every field, including the time of day, so getTimeInMillis later
		// reflects the date alone.
		firstStartCalendar.clear();
		firstEndCalendar.clear();
		secondStartCalendar.clear();
		secondEndCalendar.clear();

		// RefConfig months are 1-based and Calendar months 0-based, hence the -1; the default
		// lenient Calendar normalises a day that 2001 lacks, so Feb 29 would read back as Mar 1.
		firstStartCalendar.set(2001, RefConfig.firstStartMonth-1, RefConfig.firstStartDay );
		firstEndCalendar.set(2001, RefConfig.firstEndMonth-1, RefConfig.firstEndDay );
		secondStartCalendar.set(2001, RefConfig.secondStartMonth-1, RefConfig.secondStartDay );
		secondEndCalendar.set(2001, RefConfig.secondEndMonth-1, RefConfig.secondEndDay );

		// Populate and display the TextViews
		showLoadingDialog();
	}

	/**
	 * Dismisses the save dialog and cancels the toast, so neither is left showing once the window
	 * is gone.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		sendDialog.dismiss();
		deviceNotConnectedToast.cancel();
	}

	/**
	 * Acts only on the save dialog: SUCCESS returns to the capability screen, FAIL shows the
	 * not-connected toast and keeps this screen for another try, and any other result does
	 * nothing.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if(dialog.equals(sendDialog)) {
			switch(sendDialog.getResult()) {
			default: break;
			case SUCCESS:
				startActivity(capabilityIntent);
				finish();
				break;
			case FAIL:
				deviceNotConnectedToast.show();
				break;
			}
		}
	}

	@Override
	public void onEvent(View view) {

	}

	// Holding a button steps by three months, ten days or three hours
	@Override
	public void onRepeat(View view) {
		// The rows and radios have no repeat listener, and any other id falls through to default
		// and is ignored.
		switch (view.getId()) {
		default:break;
		case R.id.usButton1stStartsMonthUp:
			// A held press moves three months, so Mar 31 becomes Jun 30, as Calendar.add clamps
			// the day to the shorter month.
			firstStartCalendar.add(Calendar.MONTH, 3 * dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton1stStartsMonthDown:
			firstStartCalendar.add(Calendar.MONTH, -3 * dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton1stStartsDayUp:
			// A held press moves ten days, rolling across months, so Jan 25 becomes Feb 4.
			firstStartCalendar.add(Calendar.DAY_OF_MONTH, 10 * dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton1stStartsDayDown:
			firstStartCalendar.add(Calendar.DAY_OF_MONTH, -10 * dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton1stEndsMonthUp:
			firstEndCalendar.add(Calendar.MONTH, 3 * dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton1stEndsMonthDown:
			firstEndCalendar.add(Calendar.MONTH, -3 * dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton1stEndsDayUp:
			firstEndCalendar.add(Calendar.DAY_OF_MONTH, 10 * dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton1stEndsDayDown:
			firstEndCalendar.add(Calendar.DAY_OF_MONTH, -10 * dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton1stStartsHourUp:
			// Below 20 the hour goes up by three (19 becomes 22); from 20 to 23 it jumps straight
			// to 0 rather than stepping by three.
			if( firstStartHour < 20 ){
				firstStartHour += 3 * hourStep;
			} else firstStartHour = firstHourIndex;

			showLoadingDialog();
			break;
		case R.id.usButton1stStartsHourDown:
			// Above 3 the hour goes down by three (4 becomes 1); from 0 to 3 it jumps straight to
			// 23.
			if( firstStartHour > 3 * hourStep){
				firstStartHour -= 3 * hourStep;
			} else firstStartHour = lastHourIndex;

			showLoadingDialog();
			break;
		case R.id.usButton1stEndsHourUp:
			if( firstEndHour < 20 ){
				firstEndHour += 3 * hourStep;
			} else firstEndHour = firstHourIndex;

			showLoadingDialog();
			break;
		case R.id.usButton1stEndsHourDown:
			if( firstEndHour > 3 * hourStep){
				firstEndHour -= 3 * hourStep;
			} else firstEndHour = lastHourIndex;

			showLoadingDialog();
			break;
		case R.id.usButton2ndStartsMonthUp:
			secondStartCalendar.add(Calendar.MONTH, 3 * dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton2ndStartsMonthDown:
			secondStartCalendar.add(Calendar.MONTH, -3 * dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton2ndStartsDayUp:
			secondStartCalendar.add(Calendar.DAY_OF_MONTH, 10 * dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton2ndStartsDayDown:
			secondStartCalendar.add(Calendar.DAY_OF_MONTH, -10 * dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton2ndEndsMonthUp:
			secondEndCalendar.add(Calendar.MONTH, 3 * dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton2ndEndsMonthDown:
			secondEndCalendar.add(Calendar.MONTH, -3 * dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton2ndEndsDayUp:
			secondEndCalendar.add(Calendar.DAY_OF_MONTH, 10 * dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton2ndEndsDayDown:
			secondEndCalendar.add(Calendar.DAY_OF_MONTH, -10 * dayStep);
			showLoadingDialog();
			break;
		case R.id.usButton2ndStartsHourUp:
			if( secondStartHour < 20 ){
				secondStartHour += 3 * hourStep;
			} else secondStartHour = firstHourIndex;

			showLoadingDialog();
			break;
		case R.id.usButton2ndStartsHourDown:
			if( secondStartHour > 3 * hourStep){
				secondStartHour -= 3 * hourStep;
			} else secondStartHour = lastHourIndex;

			showLoadingDialog();
			break;
		case R.id.usButton2ndEndsHourUp:
			if( secondEndHour < 20 ){
				secondEndHour += 3 * hourStep;
			} else secondEndHour = firstHourIndex;

			showLoadingDialog();
			break;
		case R.id.usButton2ndEndsHourDown:
			if( secondEndHour > 3 * hourStep){
				secondEndHour -= 3 * hourStep;
			} else secondEndHour = lastHourIndex;

			showLoadingDialog();
			break;
		}
	}

	/**
	 * Starts the save dialog's update once that dialog is on screen; onDismiss then acts on the
	 * result it reports.
	 */
	@Override
	public void onShow(DialogInterface dialog) {
		if(dialog.equals(sendDialog)) {
			sendDialog.startUpdate();
		}
	}

}
