/*
 * Shows today's door and power graphs once an energy summary dialog, opened at the end of
 * onCreate, is dismissed. onDismiss turns the dialog's result into a PowerForecast. In demo mode
 * that is always an empty summary; otherwise it is the built summary on success, while cancel or
 * failure returns to RefManager. refreshViews attaches the two inflated graph views to their
 * containers, scales each axis from the forecast's limits and writes the current date. Every way
 * out (back, detail, help and the dialog's cancel or failure) starts the next activity explicitly
 * and finishes this one, so this screen never stays underneath.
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
import android.widget.TextView;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.dialog.EnergySummaryDialog;
import com.lge.android.ref.us.usage.PowerForecast;
import com.lge.android.ref.us.view.RefManagerTotalViewDoorNew;
import com.lge.android.ref.us.view.RefManagerTotalViewPowerNew;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

import java.util.Calendar;

public class RefManagerEnergyMonitoring extends BaseActivity implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener {

    Intent homeIntent;
    Intent refManagerIntent;
    Intent doorOpeningsIntent;
    Intent smartRefHomeIntent;
    Intent savingGuideIntent;
    EnergySummaryDialog statusDialog;
    Toast notConnectedToast;

    FrameLayout topDoorContainer;
    FrameLayout bottomPowerContainer;
    RefManagerTotalViewDoorNew doorView;
    RefManagerTotalViewPowerNew powerView;
    Button helpButton;
    TextView dateTextView;
    Button detailButton;

    /**
     * Indexed directly by Calendar.MONTH, which runs from 0 for January to 11 for December, so the
     * array must hold exactly twelve entries; September is written "Sept".
     */
    final String[] monthNames = new String[] {
            "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sept", "Oct", "Nov", "Dec"
    };

    /**
     * Safe to call more than once: each container is emptied before its graph view is added, so a
     * repeat call replaces the view instead of adding one that already has a parent, which addView
     * rejects with IllegalStateException.
     */
    private void refreshViews(PowerForecast result)
    {
        topDoorContainer.removeAllViews();
        topDoorContainer.addView(doorView);
        bottomPowerContainer.removeAllViews();
        bottomPowerContainer.addView(powerView);

        // Each axis is scaled from its own limit before its graph is updated, so door bars are
        // sized against the door limit and power bars against the power limit.
        int doorLimit = result.getDoorLimit();
        result.getPowerLimit();
        doorView.setDoorAxisScale(doorLimit);
        doorView.updateDoorGraph(result);
        
        result.getDoorLimit();
        powerView.setPowerAxisScale(result.getPowerLimit());
        powerView.updatePowerGraph(result);
        
        // Builds "<month> <day>, <year>" from the device clock; for example MONTH 8 and day 5 give
        // "Sept 5, " followed by the four-digit year.
        Calendar cal = Calendar.getInstance();
        StringBuffer buffer = new StringBuffer();
        buffer.append(monthNames[cal.get(Calendar.MONTH)]).append(" " + cal.get(Calendar.DAY_OF_MONTH))
        .append(", " + cal.get(Calendar.YEAR));
        dateTextView.setText(buffer.toString());
    }

    @Override
    public void onBackPressed() {
        // Back does not pop the stack but explicitly reopens RefManager, because every exit from
        // this screen finishes it.
        startActivity(refManagerIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Both buttons leave this screen for good; the help screen finds its way back through the
        // IntentCaller extra set in onCreate.
        switch (v.getId()) {
            case R.id.usButtonViewDetail:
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
        setContentView(R.layout.us_activity_refmanager_energy_monitoring);

        homeIntent = new Intent(this, HomeLED.class);
        smartRefHomeIntent = new Intent(this, SmartRefHome.class);
        refManagerIntent = new Intent(this, RefManager.class);
        doorOpeningsIntent = new Intent(this, RefManagerDoorOpenings.class);
        // IntentCaller carries this class's fully qualified name so RefManagerSavingGuide can
        // rebuild an intent back to this screen when back is pressed there.
        savingGuideIntent = new Intent(RefManagerEnergyMonitoring.this, RefManagerSavingGuide.class);
        savingGuideIntent.putExtra("IntentCaller", getClass().getName());
        statusDialog =  new EnergySummaryDialog(this);
        notConnectedToast = ToastHelper.makeToast(this, getString(R.string.device_not_connected), Toast.LENGTH_SHORT);

        topDoorContainer = (FrameLayout)findViewById(R.id.main_top_door);
        bottomPowerContainer = (FrameLayout)findViewById(R.id.main_bottom_power); 
        helpButton = (Button)findViewById(R.id.usButtonHelp);
        dateTextView = (TextView)findViewById(R.id.usTextViewCurrentDate);
        detailButton = (Button)findViewById(R.id.usButtonViewDetail);
        helpButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so refreshViews can attach them later; nothing is drawn until
        // the dialog is dismissed.
        doorView = (RefManagerTotalViewDoorNew)inflater.inflate(R.layout.ref_manager_total_view_door_new, null);
        powerView =(RefManagerTotalViewPowerNew)inflater.inflate(R.layout.ref_manager_total_view_power_new, null);

        // Shown last, after every view and intent exists, because its dismissal drives
        // refreshViews and navigation through onDismiss.
        statusDialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only statusDialog is handled, and results not listed in the switch do nothing. Demo mode
        // replaces every listed result with createEmptySummary, so the graphs appear without a
        // device.
        if (dialog.equals(statusDialog)) {
            switch (statusDialog.getResult()) {
                case CANCEL:
                    if(RefConfig.isDemoMode()==true)
                    {
                        refreshViews(statusDialog.createEmptySummary());
                        
                    }
                    else
                    {
                        startActivity(refManagerIntent);
                        finish();
                    }
                    break;
                case SUCCESS:
                    if(RefConfig.isDemoMode()==true)
                    {
                        refreshViews(statusDialog.createEmptySummary());
                    }
                    else
                    {
                        // Outside demo mode only SUCCESS draws from the dialog's built summary.
                        refreshViews(statusDialog.buildSummary());
                    }
                    break;
                case FAIL:
                    if(RefConfig.isDemoMode()==true)
                    {
                        refreshViews(statusDialog.createEmptySummary());
                    }
                    else
                    {                    
                        // Failure tells the user the device is not connected before returning to
                        // RefManager.
                        notConnectedToast.show();
                        startActivity(refManagerIntent);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
}
