/*
 * Screen for the smart-saving settings: it shows the event time windows stored in RefConfig, a
 * demand-response checkbox and an entry to the delay-defrost screen. onCreate wires the views,
 * intents and dialogs. onResume rebuilds the event-time text each time the screen comes to the
 * foreground, so values changed elsewhere in RefConfig show up. The checkbox writes RefConfig only
 * in demo mode. Leaving by back or through the delay-defrost entry always starts the next activity
 * and finishes this one.
 */
package com.lge.android.ref.us.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.dialog.MonitorProcessDialog;
import com.lge.android.ref.us.dialog.NoSupportFunctionDialog;
import com.lge.android.ref.us.dialog.RefrigeratorProcessDialog;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

public class RefManagerSmartSaving extends BaseActivity implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	CheckBox demandResponseCheckBox;
	LinearLayout eventTimeLayout;
	RelativeLayout delayDefrostLayout;
	Button delayDefrostButton;
	TextView eventTimeView, eventTimeSecondView;

	Intent homeLedIntent, smartRefHomeIntent, refManagerIntent, delayDefrostIntent;

	NoSupportFunctionDialog errorDialog;
	RefrigeratorProcessDialog infoDialog;
	MonitorProcessDialog loadingDialog4;
	
	public RefManagerSmartSaving() {

	}

	/**
	 * These are lookup tables indexed by RefConfig values. Month and day are 1-based, so they are
	 * read with value - 1; hours run 0 to 23 and index directly.
	 */
	final String[] monthNames = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sept", "Oct", "Nov", "Dec" };
	final String[] dayNames = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" };
	final String[] timeNames = { "12:00 AM", "01:00 AM", "02:00 AM", "03:00 AM", "04:00 AM", "05:00 AM", "06:00 AM", "07:00 AM", "08:00 AM", "09:00 AM", "10:00 AM", "11:00 AM", "12:00 PM", "01:00 PM", "02:00 PM", "03:00 PM", "04:00 PM", "05:00 PM", "06:00 PM", "07:00 PM", "08:00 PM", "09:00 PM", "10:00 PM", "11:00 PM" };

	int demandResponseState = 0;
	final int modeOn = 1, modeOff = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_activity_refmanager_smart_saving);		
		homeLedIntent = new Intent(this, HomeLED.class);
		smartRefHomeIntent = new Intent(this, SmartRefHome.class);
		refManagerIntent = new Intent(this, RefManager.class);
		delayDefrostIntent = new Intent(this, RefManagerDelayDefrostCapability.class);
		
		errorDialog = new NoSupportFunctionDialog(this);
		infoDialog = new RefrigeratorProcessDialog(this);
		loadingDialog4 = new MonitorProcessDialog(this);
		
		demandResponseCheckBox = (CheckBox) findViewById(R.id.usCheckBoxDemandResponseFunction);
		delayDefrostButton = (Button) findViewById(R.id.usButtonDelayDefrostCapability);
		delayDefrostLayout = (RelativeLayout) findViewById(R.id.usRelativeLayoutDelayDefrost);
		eventTimeView = (TextView) findViewById(R.id.usTv_EventTime);
		eventTimeSecondView = (TextView) findViewById(R.id.usTv_EventTimeSecond);
		eventTimeLayout = (LinearLayout) findViewById(R.id.usLinear_EventTime);

		delayDefrostLayout.setOnClickListener(this);
		delayDefrostButton.setOnClickListener(this);
		demandResponseCheckBox.setOnCheckedChangeListener(this);
		
		// In demo mode the checkbox is restored from RefConfig. The listener is already attached,
		// so a stored true also runs onCheckedChanged.
		if (RefConfig.isDemoMode()) demandResponseCheckBox.setChecked(RefConfig.demandResponseEnabled);
	}

	@Override
	public void onBackPressed() {
		// Goes back explicitly to RefManager and finishes, so this screen does not stay beneath
		// it.
		startActivity(refManagerIntent);
		finish();
	}

	@Override
	protected void onResume() {
		// With a custom schedule, each session's text is rebuilt only when its flag equals 1;
		// otherwise the view keeps whatever it last showed.
		if (!RefConfig.defaultScheduleSelected) {
			
			if(RefConfig.firstSessionSet == 1){
				// Example: month 3 day 7 to month 4 day 2, with hours 13 to 15, gives "Mar 07 ~
				// Apr 02" and then "01:00 PM ~ 03:00 PM" on a second line. Values outside the
				// tables throw ArrayIndexOutOfBoundsException.
				String eventTimeStart = monthNames[RefConfig.firstStartMonth - 1] + " " + dayNames[RefConfig.firstStartDay - 1];
				String eventTimeEnd = monthNames[RefConfig.firstEndMonth - 1] + " " + dayNames[RefConfig.firstEndDay - 1];
				String eventTime = String.format("%s ~ %s\n%s ~ %s", eventTimeStart, eventTimeEnd, timeNames[RefConfig.firstStartHour], timeNames[RefConfig.firstEndHour] );
				eventTimeView.setText(eventTime);
			}
			
			if(RefConfig.secondSessionSet == 1){
				
				String eventTimeStart_Second = monthNames[RefConfig.secondStartMonth - 1] + " " + dayNames[RefConfig.secondStartDay - 1];
				String eventTimeEnd_Second = monthNames[RefConfig.secondEndMonth - 1] + " " + dayNames[RefConfig.secondEndDay - 1];
				String eventTime_Second = String.format("%s ~ %s\n%s ~ %s", eventTimeStart_Second, eventTimeEnd_Second, timeNames[RefConfig.secondStartHour], timeNames[RefConfig.secondEndHour] );
				eventTimeSecondView.setText(eventTime_Second);
			}
		} 
		else {
			// The default schedule shows a hint in the first view only and leaves the second view
			// as it is.
			eventTimeView.setText(R.string.us_activity_refmanager_smart_saving_textview_event_time_hint);
		}

		// The event-time block is visible only while smart saving is enabled, whichever schedule
		// text was set above.
		if (RefConfig.isSmartSavingEnabled()) {
			eventTimeLayout.setVisibility(View.VISIBLE);
		} else {
			eventTimeLayout.setVisibility(View.GONE);
		}

		super.onResume();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dismisses all three dialogs when the window detaches, so none stays showing after the
		// activity's window is gone.
		errorDialog.dismiss();
		infoDialog.dismiss();
		loadingDialog4.dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dialog.equals(errorDialog)) {
		} else {
		}
	}

	@Override
	public void onShow(DialogInterface dialog) {
		if (dialog.equals(errorDialog)) {
		} else {
		}
	}

	@Override
	public void onClick(View v) {
		// The row and its button lead to the same place: both open the delay-defrost screen and
		// finish this one.
		switch (v.getId()) {
		case R.id.usRelativeLayoutDelayDefrost:
			startActivity(delayDefrostIntent);
			finish();
			break;
		case R.id.usButtonDelayDefrostCapability:
			startActivity(delayDefrostIntent);
			finish();
			break;
		}
	}	
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.usCheckBoxDemandResponseFunction:
			// In demo mode the assignment stores the new checkbox state in RefConfig, and when
			// that state is true it also clears delayDefrostEnabled, so the two options are never
			// both on from here.
			if (RefConfig.isDemoMode()) {
				if (RefConfig.demandResponseEnabled = demandResponseCheckBox.isChecked()) {
					RefConfig.delayDefrostEnabled = false;
				}
				demandResponseState = modeOn;
			} else {
				// Outside demo mode the feature is refused: the error dialog shows and the box is
				// unchecked again.
				errorDialog.show();
				demandResponseState = modeOn;
				demandResponseCheckBox.setChecked(false);
			}
			break;
		}
	}
}
