/*
 * Displays the refrigerator's hourly power readings together with its smart-saving state, after a
 * chain of dialogs exchanges data with the device. Outside demo mode, onCreate shows
 * disconnectDialog. Its success reads a mode byte into RefConfig's smart-saving, delay-defrost and
 * demand-response flags and shows confirmDialog, whose task starts in onShow. Success there shows
 * setupDialog, whose success finally passes createHourlyData into refreshContent. refreshContent
 * works out from those flags and the configured date ranges whether the present moment lies in a
 * delay-defrost period, writes that back into RefConfig, and draws the top info view and the
 * bottom graph. Demo mode skips the chain and renders generated data at once; outside it, cancels
 * and failures return to RefManagerEnergyMonitoring.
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
import android.widget.ImageView;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.dialog.EnergyMonitorDialog2;
import com.lge.android.ref.us.dialog.MonitorProcessDialog;
import com.lge.android.ref.us.dialog.SmartSavingDialog;
import com.lge.android.ref.us.usage.Reading;
import com.lge.android.ref.us.view.RefManagerSmartBottomView;
import com.lge.android.ref.us.view.RefManagerSmartTopView;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RefManagerPowerConsumption extends BaseActivity implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener {

    Intent smartRefHomeIntent;
    Intent homeIntent;
    Intent energyMonitoringIntent;
    Intent doorOpeningsIntent;

    Intent savingGuideIntent;
    Intent delayDefrostIntent;

    Toast savingToast;
    Toast notConnectedToast;

    EnergyMonitorDialog2 setupDialog;
    SmartSavingDialog confirmDialog;
    MonitorProcessDialog disconnectDialog;

    Button helpButton;
    Button leftTabButton;
    Button smartSavingButton;

    private FrameLayout topContainer;
    private FrameLayout bottomContainer;
    private RefManagerSmartTopView smartTopView;
    private RefManagerSmartBottomView smartBottomView;
    /**
     * The first and second delay-defrost windows, rebuilt from RefConfig inside year 2001 on each
     * refreshContent call. They and nowCalendar are created once in onCreate and reused, so any
     * field not set in refreshContent keeps the value it got at creation.
     */
    private Calendar rangeStart , rangeEnd;
    private Calendar rangeStart2 , rangeEnd2;
    private Calendar nowCalendar;

    /**
     * Must run after onCreate has created the calendars and inflated the views, and at most once
     * per activity, because it adds smartTopView and smartBottomView to their containers without
     * emptying them first. An empty list makes get(size()-1) throw IndexOutOfBoundsException, and
     * the caller's list loses its last element.
     */
    private void refreshContent(ArrayList<Reading> readings) {
        // The last entry is passed to the graph separately from the rest
        Reading last;
        last = readings.get(readings.size()-1);
        // remove(Object) drops the first element equal to last, so the list later given to
        // updateGraph no longer holds it.
        readings.remove(last);

        // The raw field numbers are Calendar constants: 1 YEAR, 2 MONTH, 5 DAY_OF_MONTH,
        // 11 HOUR_OF_DAY, 12 MINUTE. Both ranges and nowCalendar are pinned to year 2001, so only
        // month, day and time take part in comparisons.
        rangeStart.set(1, 2001);
        rangeStart.set(2, RefConfig.firstStartMonth);
        rangeStart.set(5, RefConfig.firstStartDay);
        rangeStart.set(11, 0);
        rangeEnd.set(1, 2001);
        rangeEnd.set(2, RefConfig.firstEndMonth);
        rangeEnd.set(5, RefConfig.firstEndDay);
        // A lenient Calendar carries hour 24 forward into the following day.
        rangeEnd.set(11, 24);

        rangeStart2.set(1, 2001);
        rangeStart2.set(2, RefConfig.secondStartMonth);
        rangeStart2.set(5, RefConfig.secondStartDay);
        rangeStart2.set(11, 0);
        rangeEnd2.set(1, 2001);
        rangeEnd2.set(2, RefConfig.secondEndMonth);
        rangeEnd2.set(5, RefConfig.secondEndDay);
        rangeEnd2.set(11, 24);

        // now only supplies the current month, day, hour and minute, which are copied into
        // nowCalendar in the pinned year so they can be compared with the ranges.
        final Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        nowCalendar.set(1, 2001);
        nowCalendar.set(2, toOneBasedMonth(now.get(Calendar.MONTH)));
        nowCalendar.set(5, now.get(Calendar.DATE));
        nowCalendar.set(11, now.get(Calendar.HOUR_OF_DAY));
        nowCalendar.set(12, now.get(Calendar.MINUTE));

        topContainer.addView(smartTopView);
        smartTopView.updateTodayDate();
        ImageView temp = (ImageView)findViewById(R.id.img_energy_smart);
        // When neither demand response nor delay defrost is on, both period flags are cleared and
        // the off image is shown, whatever the smart-saving setting is.
        if(RefConfig.demandResponseEnabled==false && RefConfig.delayDefrostEnabled==false)
        {
            RefConfig.inFirstDelayDefrostPeriod = false;
            RefConfig.inSecondDelayDefrostPeriod = false;
            temp.setBackgroundResource(R.drawable.power_consumption_off);
            smartTopView.updateSavingInfo();
        }
        else
        {
            // With smart saving, delay defrost and the default schedule set, the flags follow the
            // calendar month alone. November to April sets inFirstDelayDefrostPeriod, and May to
            // October sets inSecondDelayDefrostPeriod. If toOneBasedMonth returns 0, no case matches
            // and both flags keep their previous values.
            if( RefConfig.isSmartSavingEnabled()==true && RefConfig.delayDefrostEnabled==true && RefConfig.defaultScheduleSelected==true)
            {
                // Reads the month afresh from the clock; for example Calendar.JUNE (5) becomes 6
                // and selects the second period.
                Calendar currentCal = Calendar.getInstance();
                currentCal.setTimeInMillis(System.currentTimeMillis());

                switch(toOneBasedMonth(currentCal.get(Calendar.MONTH)))
                {
                	case 1:
                	case 2:
                	case 3:
                	case 4:
                	case 11:
                	case 12:
                        RefConfig.inFirstDelayDefrostPeriod = true;
                        RefConfig.inSecondDelayDefrostPeriod = false;
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        RefConfig.inFirstDelayDefrostPeriod = false;
                        RefConfig.inSecondDelayDefrostPeriod = true;
                        break;
                }
            }
            else if(RefConfig.isSmartSavingEnabled()==true && RefConfig.delayDefrostEnabled==true)
            {
                rangeStart.getTime().toString();
                rangeEnd.getTime().toString();
                rangeStart2.getTime().toString();
                rangeEnd2.getTime().toString();
                nowCalendar.getTime().toString();

                // This is the custom-schedule branch. If neither condition above holds, for
                // example with demand response on and delay defrost off, both flags keep their
                // earlier values while the on image is still shown. A range whose start lies after
                // its end within 2001 wraps the new year, so its start is moved back one year. For
                // example, November 1 to March 31 becomes November 1 of the previous year up to
                // midnight ending March 31.
                if(rangeStart.getTimeInMillis() > rangeEnd.getTimeInMillis() ) {
                    Date date = rangeStart.getTime();
                    date.setYear(date.getYear() - 1);
                    rangeStart.setTime(date);
                }
                //ref mode2 시작일이 종료일보다 크면 작년 시작일로 한다.
                if(rangeStart2.getTimeInMillis() > rangeEnd2.getTimeInMillis() ) {
                    Date date = rangeStart2.getTime();
                    date.setYear(date.getYear() - 1);
                    rangeStart2.setTime(date);
                }

                long start_time = rangeStart.getTimeInMillis();
                long end_time = rangeEnd.getTimeInMillis();
                long start_time2 = rangeStart2.getTimeInMillis();
                long end_time2 = rangeEnd2.getTimeInMillis();
                long now_time = nowCalendar.getTimeInMillis();
                // now one year back, for a range that spans the new year and now lies in its start year
                Date nowDate = nowCalendar.getTime();
                nowDate.setYear(nowDate.getYear() - 1);
                long now_time_prev = nowDate.getTime();
                // Both flags are cleared before testing so a period that has ended switches off;
                // both can end up true if the two ranges overlap.
                RefConfig.inFirstDelayDefrostPeriod = false;
                RefConfig.inSecondDelayDefrostPeriod = false;

                // Worked case for a November 1 to March 31 range: mid-January gives now_time
                // inside it. A day in December gives now_time after the end but now_time_prev
                // inside. The comparisons are strict, so the exact start instant and the midnight
                // end instant both fall outside.
                if((now_time > start_time && now_time < end_time) || (now_time_prev > start_time && now_time_prev < end_time))
                {
                    RefConfig.inFirstDelayDefrostPeriod = true;
                }

                if((now_time > start_time2 && now_time < end_time2) || (now_time_prev > start_time2 && now_time_prev < end_time2))
                {
                    RefConfig.inSecondDelayDefrostPeriod = true;
                }
            }
            // Whenever demand response or delay defrost is on, the on image is shown and the
            // saving info is refreshed, after the flags have been settled.
            temp.setBackgroundResource(R.drawable.power_consumption_on);
            smartTopView.updateSavingInfo();
        }           
        // The bottom graph gets the remaining readings and the removed last entry as separate
        // arguments.
        bottomContainer.addView(smartBottomView);
        smartBottomView.updateCurrentTimeLine();

        smartBottomView.updateGraph(readings, last);
    }

    /**
     * Maps Calendar's zero-based month constants to 1 through 12; for example Calendar.MARCH (2)
     * gives 3. Any value outside 0 to 11 gives 0, which matches no case in refreshContent's month
     * switch.
     */
    private static int toOneBasedMonth(int zeroBasedMonth) {
        switch (zeroBasedMonth) {
            case Calendar.JANUARY: return Calendar.JANUARY + 1;
            case Calendar.FEBRUARY: return Calendar.FEBRUARY + 1;
            case Calendar.MARCH: return Calendar.MARCH + 1;
            case Calendar.APRIL: return Calendar.APRIL + 1;
            case Calendar.MAY: return Calendar.MAY + 1;
            case Calendar.JUNE: return Calendar.JUNE + 1;
            case Calendar.JULY: return Calendar.JULY + 1;
            case Calendar.AUGUST: return Calendar.AUGUST + 1;
            case Calendar.SEPTEMBER: return Calendar.SEPTEMBER + 1;
            case Calendar.OCTOBER: return Calendar.OCTOBER + 1;
            case Calendar.NOVEMBER: return Calendar.NOVEMBER + 1;
            case Calendar.DECEMBER: return Calendar.DECEMBER + 1;
            default: return 0;
        } 
    }

    @Override
    public void onBackPressed() {
        // Back explicitly reopens the energy monitoring screen; the non-demo cancel and failure
        // paths of disconnectDialog go through here as well.
        startActivity(energyMonitoringIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Built fresh with a from_powerConsumption extra set to true, marking this screen as
            // the caller.
            case R.id.smart_saving_btn:
                intent = new Intent(this, RefManagerDelayDefrostCapability.class);
                intent.putExtra("from_powerConsumption", true);
                startActivity(intent);
                finish();
                break;

            case R.id.tab_left:
                startActivity(doorOpeningsIntent);
                finish();
                break;

            case R.id.usButtonHelp:
                startActivity(savingGuideIntent);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.us_activity_refmanager_power_comsumption);

        rangeStart = Calendar.getInstance();
        rangeEnd = Calendar.getInstance();
        rangeStart2 = Calendar.getInstance();
        rangeEnd2 = Calendar.getInstance();
        nowCalendar = Calendar.getInstance();

        homeIntent = new Intent(this, HomeLED.class);
        smartRefHomeIntent = new Intent(this, SmartRefHome.class);
        energyMonitoringIntent = new Intent(this, RefManagerEnergyMonitoring.class);
        doorOpeningsIntent = new Intent(this, RefManagerDoorOpenings.class);
        savingGuideIntent = new Intent(RefManagerPowerConsumption.this, RefManagerSavingGuide.class);
        // IntentCaller carries this class's fully qualified name so RefManagerSavingGuide can
        // rebuild an intent back to this screen.
        savingGuideIntent.putExtra("IntentCaller", getClass().getName());
        delayDefrostIntent = new Intent(this, RefManagerDelayDefrostCapability.class);

        savingToast = ToastHelper.makeToast(this, getString(R.string.us_toast_not_set_on_smart_saving), Toast.LENGTH_SHORT);
        notConnectedToast = ToastHelper.makeToast(this, getString(R.string.device_not_connected), Toast.LENGTH_SHORT);
        setupDialog = new EnergyMonitorDialog2(this);
        confirmDialog = new SmartSavingDialog(this);
        disconnectDialog = new MonitorProcessDialog(this);

        helpButton = (Button)findViewById(R.id.usButtonHelp);
        leftTabButton = (Button)findViewById(R.id.tab_left);
        smartSavingButton = (Button)findViewById(R.id.smart_saving_btn);
        topContainer = (FrameLayout) findViewById(R.id.main_top);
        bottomContainer = (FrameLayout) findViewById(R.id.main_bottom); 
        helpButton.setOnClickListener(this);
        leftTabButton.setOnClickListener(this);
        smartSavingButton.setOnClickListener(this);
        // Both graph views are inflated without a parent and are attached only in refreshContent.
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        smartTopView = (RefManagerSmartTopView)inflater.inflate(R.layout.ref_manager_smart_top, null);
        smartBottomView = (RefManagerSmartBottomView)inflater.inflate(R.layout.ref_manager_smart_bottom, null);

        // Demo mode draws generated hourly data at once with no dialog. Otherwise the device
        // exchange starts with disconnectDialog, and nothing is drawn until the chain reaches
        // setupDialog's success.
        if(RefConfig.isDemoMode()==false)
        {
            disconnectDialog.show();
        }
        else
        {
            refreshContent(setupDialog.createHourlyData());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Dismisses confirmDialog and setupDialog when the window goes away, so neither stays
        // attached to a window that no longer exists; disconnectDialog is not dismissed here.
        super.onDetachedFromWindow();

        confirmDialog.dismiss();
        setupDialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Routes by which dialog was dismissed; result values not listed in a switch do nothing.
        if (dialog.equals(setupDialog)) {
            switch (setupDialog.getResult()) {
                case CANCEL:
                    startActivity(energyMonitoringIntent);
                    finish();
                    break;
                case SUCCESS:
                    // Outside demo mode this is the one place the graph is drawn from the dialog's
                    // hourly data.
                    refreshContent(setupDialog.createHourlyData());
                    break;
                case FAIL:
                    if(RefConfig.isDemoMode()==true)
                    {
                        refreshContent(setupDialog.createHourlyData());
                    }
                    else
                    {
                        // Outside demo mode, a failure of setup or confirmation shows savingToast
                        // and returns to energy monitoring.
                        savingToast.show();
                        startActivity(energyMonitoringIntent);
                        finish();
                    }
                    break;
            }
        } else if (dialog.equals(confirmDialog)) {
            switch (confirmDialog.getResult()) {
                case CANCEL:
                    startActivity(energyMonitoringIntent);
                    finish();
                    break;
                case SUCCESS:
                    // Confirmation success moves the chain on to setupDialog instead of drawing
                    // anything.
                    setupDialog.show();
                    break;		
                case FAIL:
                    if(RefConfig.isDemoMode()==true)
                    {
                        refreshContent(setupDialog.createHourlyData());
                    }
                    else
                    {
                        savingToast.show();
                        startActivity(energyMonitoringIntent);
                        finish();
                    }
                    break;
            }
        } else if (dialog.equals(disconnectDialog)) {
            switch (disconnectDialog.getResult()) {
                case CANCEL:
                    // Outside demo mode, cancel leaves quietly and failure adds the not-connected
                    // toast; in demo mode both draw generated data instead.
                    if(RefConfig.isDemoMode()==true)
                    {
                        refreshContent(setupDialog.createHourlyData());
                    }
                    else
                    {
                        onBackPressed();
                        finish();
                    }
                    break;

                case FAIL:
                    if(RefConfig.isDemoMode()==true)
                    {
                        refreshContent(setupDialog.createHourlyData());
                    }
                    else
                    {
                        notConnectedToast.show();
                        onBackPressed();
                        finish();
                    }
                    break;

                case SUCCESS:
                    // Index 5 of the reply holds the saving-mode code. A null reply returns to
                    // energy monitoring, and an array shorter than six bytes would throw
                    // ArrayIndexOutOfBoundsException.
                    byte[] receivedData = disconnectDialog.getReceivedData();
                    if(receivedData == null){onBackPressed();finish();break;}
                    byte errorCode = receivedData[5];

                    // Each known mode sets all three flags together, with at most one of delay
                    // defrost and demand response on. An unknown code leaves the flags as they
                    // were, and confirmDialog is shown either way.
                    if(errorCode == RefConfig.smartSavingModeOff){
                        RefConfig.setSmartSavingEnabled(false);
                        RefConfig.delayDefrostEnabled = false;
                        RefConfig.demandResponseEnabled = false;
                    }else if(errorCode == RefConfig.smartSavingModeDelayDefrost){                        
                        RefConfig.setSmartSavingEnabled(true);
                        RefConfig.delayDefrostEnabled = true;
                        RefConfig.demandResponseEnabled = false;
                    }else if(errorCode == RefConfig.smartSavingModeDemandResponse){                          
                        RefConfig.setSmartSavingEnabled(true);
                        RefConfig.delayDefrostEnabled = false;
                        RefConfig.demandResponseEnabled = true;
                    }

                    confirmDialog.show();
                    break;

                // A lost session leaves the screen even in demo mode, unlike the other results.
                case DISCONNECT_SESSION:
                    notConnectedToast.show();
                    onBackPressed();
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // confirmDialog's task starts only once the dialog is on screen; showing the other dialogs
        // does nothing here.
        if (dialog.equals(confirmDialog)) {
            confirmDialog.startTask();
        }
    }
}
