/*
 * Shows door-opening counts for the day. onCreate inflates the top and bottom views and shows
 * doorOpeningsDialog; onDismiss attaches those views only when the dialog's result is handled by
 * the SUCCESS case. Outside demo mode, CANCEL and FAIL return to the energy monitoring screen. In
 * demo mode those cases reach no break and fall through to SUCCESS. In SUCCESS the last hourly
 * reading is treated as the current hour, the two counts are summed, and demo mode swaps them for
 * fixed hourly tables.
 */
package com.lge.android.ref.us.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.dialog.EnergyMonitorDialog;
import com.lge.android.ref.us.usage.Reading;
import com.lge.android.ref.us.view.RefManagerDoorBottomView;
import com.lge.android.ref.us.view.RefManagerDoorTopView;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

import java.util.ArrayList;
import java.util.Calendar;

public class RefManagerDoorOpenings extends BaseActivity implements
		DialogInterface.OnDismissListener, DialogInterface.OnShowListener,
		View.OnClickListener {
	Intent smartRefHomeIntent, homeLedIntent, energyMonitoringIntent,
			powerConsumptionIntent, savingGuideIntent;
	EnergyMonitorDialog doorOpeningsDialog;

	Toast deviceNotConnectedToast;

	/*
	 * Global Views
	 */
	Button helpButton;
	Button tabRightButton;

	/*
	 * Local Views
	 */
	private FrameLayout topContainer;
	private FrameLayout bottomContainer;

	private RefManagerDoorTopView topView;
	private RefManagerDoorBottomView bottomView;

	@Override
	public void onBackPressed() {
		startActivity(energyMonitoringIntent);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.usButtonHelp: {
			startActivity(savingGuideIntent);
			this.finish();

			break;
		}

		case R.id.tab_right: {
			startActivity(powerConsumptionIntent);
			this.finish();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_activity_refmanager_door_openings);

		this.homeLedIntent = new Intent(this, HomeLED.class);
		this.smartRefHomeIntent = new Intent(this, SmartRefHome.class);
		this.energyMonitoringIntent = new Intent(this,
				RefManagerEnergyMonitoring.class);
		this.powerConsumptionIntent = new Intent(this,
				RefManagerPowerConsumption.class);
		this.savingGuideIntent = new Intent(this, RefManagerSavingGuide.class);
		// Passes this class's name as IntentCaller to the saving guide screen.
		this.savingGuideIntent.putExtra("IntentCaller", getClass().getName());

		doorOpeningsDialog = new EnergyMonitorDialog(this);
		deviceNotConnectedToast = ToastHelper.makeToast(this,
				getString(R.string.device_not_connected), Toast.LENGTH_SHORT);
		helpButton = (Button) findViewById(R.id.usButtonHelp);
		tabRightButton = (Button) findViewById(R.id.tab_right);

		topContainer = (FrameLayout)findViewById(R.id.main_top);
		bottomContainer = (FrameLayout)findViewById(R.id.main_bottom);
		
		helpButton.setOnClickListener(this);
		tabRightButton.setOnClickListener(this);
		
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so neither view is attached until the SUCCESS branch of
		// onDismiss adds it to its container.
		topView = (RefManagerDoorTopView)inflater.inflate(R.layout.ref_manager_door_top, null);
		bottomView = (RefManagerDoorBottomView)inflater.inflate(R.layout.ref_manager_door_bottom, null);
		doorOpeningsDialog.show();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dialog.equals(doorOpeningsDialog)) {
			switch (doorOpeningsDialog.getResult()) {
			case CANCEL: {
				// In demo mode this if is skipped, and with no break the case falls into FAIL and
				// then into SUCCESS, so demo mode always renders the readings.
				if (!RefConfig.isDemoMode()) {
					startActivity(energyMonitoringIntent);
					this.finish();
					break;
				}
			}

			case FAIL: {
				if (!RefConfig.isDemoMode()) {
					deviceNotConnectedToast.show();
					startActivity(energyMonitoringIntent);
					this.finish();
					break;
				}
			}

			case SUCCESS: {
				ArrayList<Reading> readings = doorOpeningsDialog.getHourlyEntries();
				// The list must be non-empty, because an empty one makes get(-1) throw. The last
				// entry is the current hour, and it is removed so updateGraph receives it
				// separately.
				Reading current = readings.get(readings.size()-1);
				readings.remove(current);
				topContainer.addView(topView);
				
				int curday = 0;
				int curmonth = 0;
				// curday totals freezerDoorOpens and curmonth totals fridgeDoorOpens; the current
				// reading is added back after the loop. For example, earlier freezer counts of 2
				// and 3 plus a current count of 1 give curday 6.
				for(Reading reading : readings)
				{
					curday += reading.freezerDoorOpens;
					curmonth += reading.fridgeDoorOpens;
				}
				curday+=current.freezerDoorOpens;
				curmonth += current.fridgeDoorOpens;
				
				int lastday = current.didDoorOpens;
				// Fixed hourly door-opening counts, summed up to the current hour
				if (RefConfig.isDemoMode()) {
					Calendar calendar = Calendar.getInstance();
					int[] topocount = {1,1,0,0,0,0,2,1,0,1,0,2,2,2,1,0,0,0,3,1,1,0,0,0};
					int[] ftuocount = {1,0,0,0,0,0,0,1,1,0,1,0,1,0,0,0,0,1,1,2,1,0,0,0};
					// HOUR_OF_DAY is 0 to 23, so i <= startIndex stays inside the 24-entry tables.
					// At hour 2, curmonth = 1+1+0 = 2 and curday = 1+0+0 = 1.
					int startIndex = calendar.get(Calendar.HOUR_OF_DAY);

					curmonth = 0;
					curday = 0;
					for (int i = 0; i <= startIndex; i++) {
						curmonth += topocount[i];
						curday += ftuocount[i];
					}
				}
				topView.updateDate();
				// setDoorCounts receives curmonth first, then curday.
				topView.setDoorCounts(curmonth, curday);
				
				bottomContainer.addView(bottomView);
				bottomView.updateCurrentTime();
				// readings no longer holds the current entry, which is passed as its own argument.
				bottomView.updateGraph(readings,current);
				
				break;
			}
			}
		}
	}

	@Override
	public void onShow(DialogInterface dialog) {

	}
}
