/*
 * Shows and edits refrigerator status: fridge and freezer setpoints, fresh air filter, ice plus,
 * water filter level, smart saving and eco mode. Status comes either from fixed demo values or
 * from a MonitorProcessDialog, whose received bytes are parsed in onDismiss before updateViews
 * repaints the screen from the int fields. Several dialogs share those fields: onShow copies them
 * into a dialog just before it appears, and onDismiss reads the dialog's result back. That result
 * may chain to login, control or monitoring dialogs, or leave for another activity. modelName, set
 * in refreshStatus, picks the byte layout and the smart saving screen, so it must be set before
 * the monitor result arrives.
 */
package com.lge.android.ref.us.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.dialog.EnergyInformDialog;
import com.lge.android.ref.us.dialog.FreshAirFilterDialog;
import com.lge.android.ref.us.dialog.LoginDialog;
import com.lge.android.ref.us.dialog.LoginResult;
import com.lge.android.ref.us.dialog.MonitorProcessDialog;
import com.lge.android.ref.us.dialog.PowerAction;
import com.lge.android.ref.us.dialog.RefrigeratorProcessDialog;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.dialog.ButtonSelectDialog;
import com.ralrovex.android.fusion.dialog.SelectDialog;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.fusion.view.FusionRepeatButton;
import com.ralrovex.android.fusion.view.RepeatListener;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.refmanager.SmartSavingActivity;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

public class RefManager extends BaseActivity implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener, View.OnClickListener, RepeatListener {
    /**
     * Stays null until refreshStatus finds a current user. When it equals "S-Signature", the
     * layout reading bytes 1 to 8, the eco text and SmartSavingActivity are used instead of the
     * defaults.
     */
    private String modelName = null;

    FreshAirFilterDialog freshAirFilterDialog;
    RefrigeratorProcessDialog refrigeratorDialog;
    MonitorProcessDialog monitorDialog;
    EnergyInformDialog energyInformDialog;
    LoginDialog loginDialog;

    private Button freshAirFilterButton;
    private FusionRepeatButton fridgeUpButton,  fridgeDownButton,  freezerUpButton,
            freezerDownButton;

    private TextView fridgeValue,  freezerValue;
    private TextView freshAirFilterText;
    private TextView icePlusText;
    private TextView ecoFriendlyText;
    private TextView smartSavingText;

    private CheckBox icePlusCheckBox;
    private ProgressBar waterFilterProgress;

    Toast notReadyToast,  deviceNotConnectedToast;
    
    Intent homeLedIntent;
    Intent smartRefHomeIntent;
    Intent smartSavingIntent;
    Intent smartSavingActivityIntent;
    Intent energyMonitoringIntent;
    SharedPreferences prefs;

    private Button syncButton;
    private Button refreshCloseButton;
    private RelativeLayout helpLayout;

    private RelativeLayout freshAirFilterLayout;
    private RelativeLayout ecoFriendlyLayout;
    private RelativeLayout smartSavingLayout;
    private RelativeLayout energyMonitoringLayout;
    private RelativeLayout smartSavingClickLayout;
    private Button smartSavingButton;
    private Button energyMonitoringButton;

    /**
     * Item ids for the options menu; onCreateOptionsMenu adds menuOne and menuTwo, and
     * onOptionsItemSelected switches on them.
     */
    final int menuOne = 1,  menuTwo = 2,  menuThree = 3,  menuFour = 4;

    /**
     * Loaded from the "IsCloseEnergyMonitoring" preference in onCreate; when true, the energy
     * monitoring tap skips the EnergyInformDialog.
     */
    boolean isEnergyMonitoringClosed;

    /**
     * stepOne is the index the up buttons wrap to after passing the last table entry.
     */
    final int stepOne = 1,  stepTwo = 2;

    /**
     * Freezer setpoints ordered from warmest to coldest. freezerIndex is a 1-based position in
     * this table, so index 1 shows 8 and index 13 shows -6.
     */
    final int[] freezerTemps = new int[] {8,
            6,
            5,
            4,
            3,
            2,
            1,
            0,
            -1,
            -2,
            -3,
            -4,
            -6};
            
    /**
     * Fridge setpoints, also warmest first and read with a 1-based fridgeIndex: index 1 shows 46
     * and index 14 shows 33.
     */
    final int[] fridgeTemps = new int[] {46, 45, 44, 43, 42, 41, 40, 39, 38, 37, 36, 35, 34, 33};

    /**
     * An index of 0 means no value has been received, and the update methods then leave the text
     * untouched. filterState uses 1 off, 2 auto, 3 power and 4 replace; icePlusState uses 1 off
     * and 2 on, as mapped in updateViews, onDismiss and onShow.
     */
    private int freezerIndex = 0, fridgeIndex = 0,
            icePlusState = 0, filterState = 0,
            waterFilterLevel = 0;

    /**
     * Set from byte 5 of the S-Signature monitor data; only the value 1 makes joined true. joined
     * is passed as the "Join" extra to SmartSavingActivity.
     */
    private int joinStatus = 0;
    private boolean joined = false;

    /**
     * smartSavingMode 0 shows the off text and 2 or 3 the on text; other values keep the current
     * text. ecoMode 1 is on and 2 is off, and it is shown only for S-Signature.
     */
    private int smartSavingMode = 0;
    private int ecoMode = 0;

    /**
     * Records which dialog lost its session, so the login success branch of onDismiss reopens the
     * refrigerator control dialog (true) or the monitor dialog (false).
     */
    private boolean showControlAfterLogin = false;

    /**
     * Handler for the control item of the sync choice dialog. In demo mode it shows the
     * please_login hint instead of opening the control dialog.
     */
    View.OnClickListener controlItemListener =
            new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    if (RefConfig.isDemoMode()) {
                        ToastHelper.makeToast(RefManager.this, R.string.please_login, Toast.LENGTH_LONG).show();
                    } else {
                        refrigeratorDialog.show();
                    }
                }
            };

    /**
     * Handler for the monitor item of the sync choice dialog; it starts the same refresh as the
     * menu and the sync button.
     */
    private View.OnClickListener monitorItemListener =
            new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    refreshStatus();
                }
            };

    /**
     * Repaints every status view from the int fields. Each switch skips unknown codes, so a value
     * outside its cases leaves that view as it was. For example, filterState 3 shows the power
     * text in the active colour, while filterState 4 shows the replace text in the inactive
     * colour.
     */
    private void updateViews() {

    	// The table is 1-based, so freezerIndex 9 reads freezerTemps[8], which is -1.
    	if (freezerIndex > 0) {
            freezerValue.setText("" + freezerTemps[freezerIndex - 1]);
        }
        if (fridgeIndex > 0) {
            fridgeValue.setText("" + fridgeTemps[fridgeIndex - 1]);
        }

        switch (filterState) {
            case 4:
                freshAirFilterText.setTextColor(0xFFafafaf);
                freshAirFilterText.setText(getString(R.string.us_activity_refmanager_textview_fresh_air_flter_replace));
                break;

            case 2:
                freshAirFilterText.setTextColor(0xFFC6003D);
                freshAirFilterText.setText(getString(R.string.us_activity_refmanager_textview_fresh_air_flter_auto));
                break;
                
            case 3:
                freshAirFilterText.setTextColor(0xFFC6003D);
                freshAirFilterText.setText(getString(R.string.us_activity_refmanager_textview_fresh_air_flter_power));
                break;
                
            case 1:
                freshAirFilterText.setTextColor(0xFFafafaf);
                freshAirFilterText.setText(getString(R.string.us_activity_refmanager_textview_fresh_air_flter_off));
                break;

            default:
                break;
        }

        switch (icePlusState) {
            case 1:
                icePlusCheckBox.setChecked(false);
                icePlusText.setTextColor(0xFFafafaf);
                icePlusText.setText(getString(R.string.us_activity_refmanager_textview_ice_plus_off));
                break;

            case 2:
                icePlusCheckBox.setChecked(true);
                icePlusText.setTextColor(0xFFC6003D);
                icePlusText.setText(getString(R.string.us_activity_refmanager_textview_ice_plus_on));
                break;

            default:
                break;
        }

        // The bar shows 6 minus the level: level 0 fills it to 6, and level 6 empties it.
        waterFilterProgress.setProgress(6 - waterFilterLevel);
        
        switch(smartSavingMode){
        	case 0:
        		smartSavingText.setTextColor(0xFFafafaf);
                smartSavingText.setText(getString(R.string.us_activity_refmanager_textview_smart_saving_off));
            break;
                
        	case 2:
        	case 3:
        		smartSavingText.setTextColor(0xFFC6003D);
                smartSavingText.setText(getString(R.string.us_activity_refmanager_textview_smart_saving_on));
                break;

            default:
                break;
        }
        
        // Eco state is filled only by the S-Signature byte layout, so for other models this text
        // is never changed here.
        if(modelName != null && modelName.equals("S-Signature")){
	        switch(ecoMode){
	        	case 2:
	        		ecoFriendlyText.setTextColor(0xFFafafaf);
	        		ecoFriendlyText.setText(getString(R.string.us_activity_refmanager_textview_eco_off));
	        		break;
	        	case 1:
	        		ecoFriendlyText.setTextColor(0xFFC6003D);
	        		ecoFriendlyText.setText(getString(R.string.us_activity_refmanager_textview_eco_on));
	        		break;
	        	default:
	        		break;
	        }
        }
    }

    /**
     * Shared by onClick and onRepeat to redraw only the freezer value after a step; index 0 is
     * skipped.
     */
    private void updateFreezerValue() {
    	if (freezerIndex <= 0) {
            return;
        }
        freezerValue.setText("" + freezerTemps[freezerIndex - 1]);
    }

    /**
     * Fridge counterpart of updateFreezerValue, with the same 1-based read and the same guard on
     * 0.
     */
    private void updateFridgeValue() {
    	if (fridgeIndex <= 0) {
            return;
        }
        fridgeValue.setText("" + fridgeTemps[fridgeIndex - 1]);
    }

    /**
     * Refreshes the displayed status, either from fixed values or by monitoring the device.
     */
    final void refreshStatus(){
    	// Demo values: freezerIndex 9 shows -1 and fridgeIndex 6 shows 41. Smart saving reads as
    	// on (2) when either demand response or delay defrost is enabled in RefConfig, otherwise
    	// off (0).
    	if(RefConfig.isDemoMode()){
    		freezerIndex = 9;
        	fridgeIndex = 6;
            filterState = 2;
            icePlusState = 2;
            smartSavingMode = (RefConfig.demandResponseEnabled || RefConfig.delayDefrostEnabled ? 2 : 0);
            updateViews();
    	}
    	else{
    		// The application object is cast to ConnectionUtil to reach the current user. The
    		// model name of the device found by type "101" is stored before the monitor dialog
    		// starts, because onDismiss picks the byte layout from it.
    		ConnectionUtil connectionUtil = (ConnectionUtil) getApplication();
    		if(connectionUtil.getCurrentUser() != null)
    		modelName = connectionUtil.getCurrentUser().findDeviceByType("101").getModelName();
    		// Showing the dialog only starts the query; the data is applied later, when onDismiss
    		// sees its result.
    		monitorDialog.show();
    	}
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Up increases the index, which moves to a colder setpoint because the tables run warmest
        // first. Both directions wrap: fridge up from 14 gives 15, which resets to 1 (46), and
        // fridge down from 1 gives 0, which jumps to 14 (33). These steps only change the fields
        // and text; the indexes are handed to refrigeratorDialog.setSettings when that dialog is
        // shown.
        switch (v.getId()) {
            case R.id.usButtonFridgeUp:
                fridgeIndex++;
                if (fridgeIndex > fridgeTemps.length) {
                    fridgeIndex = stepOne;
                }
                updateFridgeValue();
                break;

            case R.id.usButtonFridgeDown:
                fridgeIndex--;
                if (fridgeIndex <= 0) {
                    fridgeIndex = fridgeTemps.length;
                }
                updateFridgeValue();
                break;

            case R.id.usButtonFreezerUp:
                freezerIndex++;
                if (freezerIndex > freezerTemps.length) {
                    freezerIndex = stepOne;
                }
                updateFreezerValue();
                break;

            case R.id.usButtonFreezerDown:
                freezerIndex--;
                if (freezerIndex <= 0) {
                    freezerIndex = freezerTemps.length;
                }
                updateFreezerValue();
                break;

            case R.id.usRelativeLayoutFreshAirFilter:
                freshAirFilterDialog.show();
                break;

            case R.id.usButtonFreshAirFilter:
                freshAirFilterDialog.show();
                break;

            // The click has already toggled the box, so its new checked state becomes icePlusState
            // 2 (on) or 1 (off). updateViews is not called here.
            case R.id.usCheckBoxIcePlus:
                if (icePlusCheckBox.isChecked()) {
                    icePlusState = 2;
                } else {
                    icePlusState = 1;
                }
                break;

            case R.id.smart_saving_layout:
            case R.id.usRelativeLayoutSmartSaving:
            case R.id.usButtonSmartSaving:
                	// For S-Signature this activity stays open, and the current mode is passed as
                	// "RESS" and the join flag as "Join". Other models open RefManagerSmartSaving
                	// and close this screen.
                	if(modelName != null && modelName.equals("S-Signature")){
                		smartSavingActivityIntent.putExtra("RESS", smartSavingMode );
                		smartSavingActivityIntent.putExtra("Join", joined );
                		startActivity(smartSavingActivityIntent);
                	}
                	else{
	                    startActivity(smartSavingIntent);
	                    finish();
                	}
                break;

            case R.id.us_refmanager_sync:
                // In demo mode, syncing only shows the please_login hint.
                if(RefConfig.isDemoMode()){
                	ToastHelper.makeToast( this, R.string.please_login, Toast.LENGTH_LONG).show();
                }
                else{
                    // This branch is only reached when isDemoMode() is false, so ledModel
                    // alone decides between the choice dialog and a plain refresh.
                    if (RefConfig.isDemoMode() || RefConfig.ledModel) {
                        // Removing dialog 500 before showing it makes onCreateDialog build a new
                        // instance. onPrepareDialog then adds the two items to a fresh dialog each
                        // time.
                        removeDialog(500);
                        showDialog(500);
                    }else{
                        refreshStatus();
                    }
                }
                break;

            case R.id.usRelativeLayoutEnergyMonitoring:
            case R.id.usButtonEnergyMonitoring:
                // The preference read in onCreate decides whether the information dialog comes
                // first; that dialog's OK result opens the same activity from onDismiss.
                if (isEnergyMonitoringClosed) {
                    startActivity(energyMonitoringIntent);
                    finish();
                } else {
                    energyInformDialog.show();
                }
                break;

            case R.id.refresh_close_button:
	            // Writing false makes onCreate hide the help layout on later launches. commit
	            // writes synchronously before the layout is hidden.
	            SharedPreferences.Editor edit = prefs.edit();
	            edit.putBoolean("help_guide", false);
	            edit.commit();
	            helpLayout.setVisibility(View.GONE);
	            break;

            default:
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // notReadyToast is cancelled when the window detaches, so it does not stay on screen after
        // the activity goes away.
        notReadyToast.cancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Maps the chosen PowerAction back to filterState codes: AUTO 2, POWER 3, OFF 1. Any other
        // action keeps the previous code.
        if (dialog.equals(freshAirFilterDialog)) {
            switch (freshAirFilterDialog.getFilterState()) {
                case AUTO:
                    filterState = 2;
                    break;

                case POWER:
                    filterState = 3;
                    break;

                case OFF:
                    filterState = 1;
                    break;
                default:
                    break;
            }

        } else if (dialog.equals(monitorDialog)) {
            switch (monitorDialog.getResult()) {
                case CANCEL:
                    onBackPressed();
                    finish();
                    break;
                case FAIL:
                    deviceNotConnectedToast.show();
                    onBackPressed();
                    finish();
                    break;
                case SUCCESS:
                    // Byte 0 is not read. The S-Signature layout reads bytes 1 to 8, with join
                    // status at 5 and smart saving at 6; the other layout reads bytes 1 to 6, with
                    // smart saving at 5. The array must therefore hold at least 9 or 7 bytes
                    // respectively.
                    byte[] data = monitorDialog.getReceivedData();
                    // A null payload is handled like a failure and closes the screen.
                    if (data == null) {
                        onBackPressed();
                        finish();
                        break;
                    }
                    if(modelName != null && modelName.equals("S-Signature")){
                    	fridgeIndex = data[1];
                        freezerIndex = data[2];
                        icePlusState = data[3];
                        filterState = data[4];
                        joinStatus = data[5];
                        smartSavingMode = data[6];
                        waterFilterLevel = data[7];
                        ecoMode = data[8];
                        if(joinStatus == 1){
                        	joined = true;
                        }
                        else{
                        	joined = false;
                        }
                    }
                    else{
                    	fridgeIndex = data[1];
                        freezerIndex = data[2];

                        icePlusState = data[3];
                        filterState = data[4];

                        smartSavingMode = data[5];
                        waterFilterLevel = data[6];
                        // For other models the mode is mirrored into the RefConfig flags: off
                        // clears both, delay defrost and demand response each set only their own
                        // flag. A mode matching none of the three constants leaves the flags
                        // unchanged.
                        if( smartSavingMode == RefConfig.smartSavingModeOff ){
                        	RefConfig.setSmartSavingEnabled(false);
                        	RefConfig.delayDefrostEnabled = false;
                        	RefConfig.demandResponseEnabled = false;
                        }
                        else if( smartSavingMode == RefConfig.smartSavingModeDelayDefrost){
                        	RefConfig.setSmartSavingEnabled(true);
                        	RefConfig.delayDefrostEnabled = true;
                            RefConfig.demandResponseEnabled = false;
                        }
                        else if( smartSavingMode == RefConfig.smartSavingModeDemandResponse){
                        	RefConfig.setSmartSavingEnabled(true);
                        	RefConfig.delayDefrostEnabled = false;
                            RefConfig.demandResponseEnabled = true;
                        }
                    }

                    break;
                case DISCONNECT_SESSION:
                	// Without a stored user id and password no automatic login can run, so the
                	// user is sent home and this screen closes. Home is HomeLED for LED models and
                	// SmartRefHome otherwise. With credentials, the login dialog retries, and
                	// showControlAfterLogin false returns success to monitoring.
                	if(RefConfig.userId == null || RefConfig.encodedPassword == null){
                		deviceNotConnectedToast.show();
                		if(RefConfig.ledModel){
                			startActivity(homeLedIntent);
                		}
                		else{
                			startActivity(smartRefHomeIntent);
                		}
                        finish();
                        break;
        			}
        			showControlAfterLogin = false;
                    loginDialog.show();
                    break;
                default:
                    break;
            }

        } else if (dialog.equals(refrigeratorDialog)) {
            switch (refrigeratorDialog.getResult()) {
            	case FAIL:
        			deviceNotConnectedToast.show();
        			onBackPressed();
        			finish();
        			break;
            	case DISCONNECT_SESSION:
                	if(RefConfig.userId == null || RefConfig.encodedPassword == null){
                		deviceNotConnectedToast.show();
                		if(RefConfig.ledModel){
                			startActivity(homeLedIntent);
                		}
                		else{
                			startActivity(smartRefHomeIntent);
                		}
                        finish();
                		break;
        			}
                	// True here, so a successful login reopens the control dialog that lost its
                	// session.
                	showControlAfterLogin = true;
                    loginDialog.show();
                    break;
                default:
                    break;
            }

        } else if (dialog.equals(energyInformDialog)) {
            switch (energyInformDialog.getResult()) {
                // Only OK leaves for the energy monitoring screen; any other result just repaints.
                case OK:
                    startActivity(energyMonitoringIntent);
                    finish();
                    break;
                default:
                    break;
            }
        } else if (dialog.equals(loginDialog)) {
            LoginResult result = loginDialog.getResult();
            switch (result) {
                case SUCCESS:
                	// ledModel is recomputed from whether the first three letters of
                	// RefConfig.modelName match "Sig", ignoring case. ledModel then governs the
                	// control menu item, the sync choice dialog and home navigation. substring
                	// needs at least three characters here.
                	String deviceIDStr = RefConfig.modelName;
        			String head = deviceIDStr.substring(0, 3);
        			if(head.equalsIgnoreCase("Sig")){
        				RefConfig.ledModel = true;
        			}
        			else{
        				RefConfig.ledModel = false;
        			}
                	
                	// The flag is cleared before either dialog opens, so a later session loss sets
                	// it afresh.
                	if(showControlAfterLogin){
                		showControlAfterLogin = false;
                		refrigeratorDialog.show();
                		return;
                	}
                	showControlAfterLogin = false;
                    monitorDialog.show();
                    return;
                default:
                	// Any login result other than SUCCESS shows the not-connected toast and closes
                	// the screen.
                	deviceNotConnectedToast.show();
                    onBackPressed();
                    finish();
                    return;
            }
        }
        updateViews();
    }

    @Override
    public void onEvent(View v) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the superclass handle the item, then acts on menuOne (control, or the login hint in
        // demo mode) and menuTwo (refresh). It returns the superclass's answer.
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case menuOne:
                if(RefConfig.isDemoMode()){
                	ToastHelper.makeToast( this, R.string.please_login, Toast.LENGTH_LONG).show();
                }
                else{
                	refrigeratorDialog.show();
                }
                break;

            case menuTwo:
                refreshStatus();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The control item appears only in demo mode or for LED models; the monitor item is always
        // added.
        if (RefConfig.isDemoMode() || RefConfig.ledModel) {
	        menu.add(0,
	                menuOne,
	                0,
	                getResources().getString(R.string.us_activity_refmanager_menuitem_control));
        }
        menu.add(0,
                menuTwo,
                0,
                getResources().getString(R.string.us_activity_refmanager_menuitem_monitor));
        return true;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (dialog.equals(freshAirFilterDialog)) {
            switch (filterState) {
                case 2:
                    freshAirFilterDialog.setFilterState(PowerAction.AUTO);
                    break;

                case 3:
                    freshAirFilterDialog.setFilterState(PowerAction.POWER);
                    break;

                case 1:
                    freshAirFilterDialog.setFilterState(PowerAction.OFF);
                    break;
                default:
                    break;
            }
        } else if (dialog.equals(refrigeratorDialog)) {
            refrigeratorDialog.setSettings(freezerIndex, fridgeIndex, icePlusState, filterState);
        } else if (dialog.equals(loginDialog)) {
        	// encodedPassword is kept Base64-encoded and is decoded to become the second login
        	// credential.
        	String encodingStr = RefConfig.encodedPassword;
				String decodingStr = new String(Base64.decode(encodingStr, Base64.DEFAULT));
			// Credentials are set and login started only outside demo mode and with a stored user
			// id; otherwise nothing is set or started here.
			if(!RefConfig.isDemoMode() && RefConfig.userId != null){
				loginDialog.setCredentials( RefConfig.userId, decodingStr);
				loginDialog.startLogin();
			}
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
			case 500:
			{
				dialog = new ButtonSelectDialog(this, R.drawable.popup_title_txt_refmanager_sync);
				break;
			}
			default:
				break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        SelectDialog selectDialog;
        switch (id) {
			case 500:
			{
				// The created ButtonSelectDialog is used through SelectDialog. Radios are hidden,
				// and the two items are bound in order to controlItemListener and
				// monitorItemListener.
				selectDialog = (SelectDialog) dialog;
				int[] itemsId = {R.string.us_activity_refmanager_menuitem_control,R.string.us_activity_refmanager_menuitem_monitor};
				View.OnClickListener[] listeners = { controlItemListener, monitorItemListener };

				selectDialog.hideRadios();
				selectDialog.addItems(itemsId, listeners);
				break;
			}
			default:
				break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.us_activity_refmanager);
        super.onCreate(savedInstanceState);

        // Dialogs, toasts and intents are built before refreshStatus runs at the end, since it may
        // show monitorDialog straight away.
        freshAirFilterDialog = new FreshAirFilterDialog(this);
        refrigeratorDialog = new RefrigeratorProcessDialog(this);
        monitorDialog = new MonitorProcessDialog(this);
        energyInformDialog = new EnergyInformDialog(this);
        loginDialog = new LoginDialog(this);
        notReadyToast = ToastHelper.makeToast(this, getString(R.string.us_toast_not_prepared), Toast.LENGTH_SHORT);
        deviceNotConnectedToast = ToastHelper.makeToast(this, getString(R.string.device_not_connected), Toast.LENGTH_SHORT);
        
        // Intent targets reused by the navigation in onClick and onDismiss.
        homeLedIntent = new Intent(RefManager.this, HomeLED.class);
        smartRefHomeIntent = new Intent(RefManager.this, SmartRefHome.class);
        smartSavingIntent = new Intent(RefManager.this, RefManagerSmartSaving.class);
        smartSavingActivityIntent = new Intent(RefManager.this, SmartSavingActivity.class);
        energyMonitoringIntent = new Intent(RefManager.this, RefManagerEnergyMonitoring.class);

        fridgeValue = (TextView) findViewById(R.id.usTextViewFridgeValue);
        freezerValue = (TextView) findViewById(R.id.usTextViewFreezerValue);

        fridgeUpButton = (FusionRepeatButton) findViewById(R.id.usButtonFridgeUp);
        fridgeDownButton = (FusionRepeatButton) findViewById(R.id.usButtonFridgeDown);
        freezerUpButton = (FusionRepeatButton) findViewById(R.id.usButtonFreezerUp);
        freezerDownButton = (FusionRepeatButton) findViewById(R.id.usButtonFreezerDown);

        freshAirFilterLayout = (RelativeLayout) findViewById(R.id.usRelativeLayoutFreshAirFilter);
        freshAirFilterButton = (Button) findViewById(R.id.usButtonFreshAirFilter);

        ecoFriendlyLayout = (RelativeLayout) findViewById(R.id.usRelativeLayoutEcoFriendly);
        ecoFriendlyText = (TextView) findViewById(R.id.usTextViewEcoFriendly);

        icePlusCheckBox = (CheckBox) findViewById(R.id.usCheckBoxIcePlus);
        icePlusText = (TextView) findViewById(R.id.usTextViewIcePlus);

        smartSavingLayout = (RelativeLayout) findViewById(R.id.usRelativeLayoutSmartSaving);
        smartSavingClickLayout = (RelativeLayout) findViewById(R.id.smart_saving_layout);
        smartSavingButton = (Button) findViewById(R.id.usButtonSmartSaving);
        smartSavingText = (TextView) findViewById(R.id.usTextViewSmartSavingValue);
        smartSavingButton.setOnClickListener(this);
        smartSavingClickLayout.setOnClickListener(this);
        smartSavingLayout.setOnClickListener(this);
        
        energyMonitoringLayout = (RelativeLayout) findViewById(R.id.usRelativeLayoutEnergyMonitoring);
        energyMonitoringButton = (Button) findViewById(R.id.usButtonEnergyMonitoring);
        energyMonitoringLayout.setOnClickListener(this);
        energyMonitoringButton.setOnClickListener(this);

        freshAirFilterText = (TextView) findViewById(R.id.usTextViewFreshAirFilterValue);

        waterFilterProgress = (ProgressBar) findViewById(R.id.usProgressBarWaterFilter);

        syncButton = (Button) findViewById(R.id.us_refmanager_sync);
        refreshCloseButton = (Button) findViewById(R.id.refresh_close_button);

        fridgeUpButton.setOnClickListener(this);
        fridgeDownButton.setOnClickListener(this);
        freezerUpButton.setOnClickListener(this);
        freezerDownButton.setOnClickListener(this);

        // The repeat listener routes held presses to onRepeat, which steps the same way as a
        // single click.
        fridgeUpButton.setRepeatListener(this);
        fridgeDownButton.setRepeatListener(this);
        freezerUpButton.setRepeatListener(this);
        freezerDownButton.setRepeatListener(this);

        freshAirFilterLayout.setOnClickListener(this);
        freshAirFilterButton.setOnClickListener(this);
        icePlusCheckBox.setOnClickListener(this);

        syncButton.setOnClickListener(this);
        refreshCloseButton.setOnClickListener(this);

        helpLayout = (RelativeLayout) findViewById(R.id.refresh_help_layout);

        // The private "usRefApp" preferences hold the energy monitoring flag and the help guide
        // flag. Help shows until the close button writes false.
        prefs = getSharedPreferences("usRefApp", MODE_PRIVATE);
        isEnergyMonitoringClosed = prefs.getBoolean("IsCloseEnergyMonitoring", false);
        boolean showHelp = prefs.getBoolean("help_guide", true);
        if (showHelp) {
            helpLayout.setVisibility(View.VISIBLE);
        } else {
            helpLayout.setVisibility(View.GONE);
        }
        
        // Status is requested before the layout is trimmed below; in live mode the results are
        // applied later by onDismiss.
        refreshStatus();
        // Outside demo mode, non-LED models get a read-only screen. Setpoint buttons, the filter
        // button, the ice plus checkbox, energy monitoring and smartSavingLayout are hidden, and
        // listeners are removed from the filter views, smartSavingLayout and the energy monitoring
        // button. Ice plus text, the eco layout and smart_saving_layout stay visible.
        if(!RefConfig.isDemoMode() && !RefConfig.ledModel){
	        fridgeUpButton.setVisibility(View.GONE);
	        fridgeDownButton.setVisibility(View.GONE);
	        freezerUpButton.setVisibility(View.GONE);
	        freezerDownButton.setVisibility(View.GONE);
	        
	        freshAirFilterLayout.setOnClickListener(null);
	        freshAirFilterButton.setOnClickListener(null);
	        freshAirFilterButton.setVisibility(View.GONE);
	        
	        icePlusCheckBox.setVisibility(View.GONE);
	        icePlusText.setVisibility(View.VISIBLE);
	        
	        ecoFriendlyLayout.setVisibility(View.VISIBLE);
	        
	        energyMonitoringLayout.setVisibility(View.GONE);
	        smartSavingLayout.setVisibility(View.GONE);
	        smartSavingClickLayout.setVisibility(View.VISIBLE);
	        energyMonitoringButton.setVisibility(View.GONE);
	        
	        smartSavingLayout.setOnClickListener(null);
	        energyMonitoringButton.setOnClickListener(null);
    	}
    }

    @Override
    public void onRepeat(View v) {
        switch (v.getId()) {
            case R.id.usButtonFridgeUp:
                fridgeIndex++;
                if (fridgeIndex > fridgeTemps.length) {
                    fridgeIndex = stepOne;
                }
                updateFridgeValue();
                break;

            case R.id.usButtonFridgeDown:
                fridgeIndex--;
                if (fridgeIndex <= 0) {
                    fridgeIndex = fridgeTemps.length;
                }
                updateFridgeValue();
                break;

            case R.id.usButtonFreezerUp:
                freezerIndex++;
                if (freezerIndex > freezerTemps.length) {
                    freezerIndex = stepOne;
                }
                updateFreezerValue();
                break;

            case R.id.usButtonFreezerDown:
                freezerIndex--;
                if (freezerIndex <= 0) {
                    freezerIndex = freezerTemps.length;
                }
                updateFreezerValue();
                break;
            default:
                break;
        }
    }
}
