/*
 * Lets the user view and change the refrigerator's smart saving mode through two on/off button
 * pairs, demand response and delay defrost. onCreate takes the mode (extra "RESS") and join flag
 * from the intent, seeds RefControl.selectedTemperature with the mode, registers
 * SmartSavingHandler with ConnectionUtil, requests the current status under dialog 201 and paints
 * the buttons. handleStatusResponse reads the mode back from the device. sendSmartSavingMode sends
 * a new mode under dialog 200, and handleSetResponse repaints on success and stores the mode, or
 * -1 on failure, in RefControl.selectedTemperature for RefrigeratorControl.onActivityResult.
 */
package com.ralrovex.android.smartref.refmanager;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lge.android.ref.us.activity.IntroRegisteredLogin;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.dialog.CancellableProgressDialog;
import com.ralrovex.android.fusion.dialog.OkDialog;
import com.ralrovex.android.fusion.food.ErrorMessages;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.fusion.util.ListUtils;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;


import org.json.JSONException;
import org.json.JSONObject;

public class SmartSavingActivity extends BaseActivity
{
	private Button demandOnButton;
	private Button demandOffButton;
	private Button delayOnButton;
	private Button delayOffButton;

	/**
	 * Button flags set by applyMode from mode: 0 clears both, 2 sets delayDefrost and 3 sets
	 * demandResponse.
	 */
	boolean demandResponse = false;
	boolean delayDefrost = false;
	/**
	 * Taken from the "Join" extra, then from status payload field 4, where 1 means joined.
	 */
	boolean joined = false;
	/**
	 * Mode code as applyMode reads it; sendSmartSavingMode sends it, and handleSetResponse stores
	 * it in RefControl on success.
	 */
	int mode;

	/**
	 * The Application cast to ConnectionUtil; onDestroy clears it, and both request methods fetch
	 * it again when it is null.
	 */
	ConnectionUtil connectionUtil;
	/**
	 * Registered with ConnectionUtil in onCreate, and only when the connection is ready.
	 */
	private Handler handler = new SmartSavingHandler(this);
	boolean paused = false;

	/**
	 * Each listener is shared by the On and Off buttons of its pair.
	 */
	private View.OnClickListener demandClickListener = new DemandClickListener(this);
	private View.OnClickListener delayClickListener = new DelayClickListener(this);

	/**
	 * Marks exactly one button of each pair as selected: true selects On and false selects Off.
	 */
	private void updateButtonStates(boolean demand, boolean delay) {
		if (demand)
		{
			demandOnButton.setSelected(true);
			demandOffButton.setSelected(false);
		}
		else
		{
			demandOnButton.setSelected(false);
			demandOffButton.setSelected(true);
		}
		
		if (delay)
		{
			delayOnButton.setSelected(true);
			delayOffButton.setSelected(false);
		}
		else
		{
			delayOnButton.setSelected(false);
			delayOffButton.setSelected(true);
		}
	}
	
	/**
	 * Handles the reply to a set command. On ReturnCode "0000" it repaints the buttons from
	 * demandResponse and delayDefrost and records mode in RefControl.selectedTemperature; on any
	 * other code it shows an error toast and records -1. Returns true on every path.
	 */
	boolean handleSetResponse(byte[] response)
	{
		if(response != null) {
			JSONObject json = null;
			json = ListUtils.toJsonObject(response);
		
			if (json != null)
			{
				JSONObject msg = null;
				String rcode = null;
				
				// A missing key leaves rcode null, which is handled like an error code.
				try {
					msg = json.getJSONObject("Body");
					rcode = msg.getString("ReturnCode");

					removeDialog(200);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if ("0000".equals(rcode))
				{
					updateButtonStates(demandResponse, delayDefrost);
					RefControl.setSelectedTemperature(mode);
				}
				else
				{
					ToastHelper.makeToast(this, ErrorMessages.getErrorMessageId(rcode), Toast.LENGTH_SHORT).show();

					// -1 tells RefrigeratorControl.onActivityResult to skip its update.
					RefControl.setSelectedTemperature(-1);
				}
			}
			else
			{
				// A body that does not parse as JSON closes dialog 200 and shows the network
				// dialog.
				removeDialog(200);
				showDialog(300);
			}
		}
		else
		{
			// A null reply closes dialog 200, shows the network dialog and records -1.
			removeDialog(200);
			showDialog(300);
			
			RefControl.setSelectedTemperature(-1);
		}
		
		return true;
	}
	
	/**
	 * Parses a status reply the same way RefrigeratorControl.parseStatusResponse does, but uses
	 * only payload fields 4 and 5: field 4 equal to 1 sets joined, and field 5 becomes the mode.
	 * E.g. fields 1 and 3 give joined with mode 3, so demand is On and delay Off. It does not
	 * touch RefControl.selectedTemperature and returns true on every path.
	 */
	boolean handleStatusResponse(byte[] response)
	{
		if(response != null) {
			JSONObject json = null;
			json = ListUtils.toJsonObject(response);

			if (json != null)
			{
				JSONObject msg = null;
				String rcode = null, data = null;
				int[] mdata = null;
				byte[] bMonitoringData = null;
				
				try {
					msg = json.getJSONObject("Body");
					rcode = msg.getString("ReturnCode");
					data = msg.getString("Data");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if ("0000".equals(rcode))
				{
					if (data != null)
					{
						try {
						// A decode failure leaves bMonitoringData null and the mode unchanged.
						bMonitoringData = Base64.decode(data, 61);
						}
						catch(IllegalArgumentException e){
							e.printStackTrace();
						}
						if (bMonitoringData != null) {
							int mcount = bMonitoringData.length;
							int moncount = mcount - 1;
							
							mdata = new int[moncount];
							
							// Byte 0 is skipped, so mdata[i] is decoded byte i+1.
							for (int xcount = 0; xcount < moncount; ++xcount) {
								mdata[xcount] = (int) bMonitoringData[1 + xcount];
								String.format("%s",  mdata[xcount]);
							}

							if (mdata[4] == 1)
							{
								joined = true;
							}
							else
							{
								joined = false;
							}
							mode = mdata[5];
							applyMode(mode);
							return true;
						}
					}
				}
				else
				{
					// A non-success code shows a mapped error toast and leaves the mode as it was.
					ToastHelper.makeToast(this, ErrorMessages.getErrorMessageId(rcode), Toast.LENGTH_SHORT).show();
				}
			}
		}
		else
		{
			// A null reply closes status dialog 201 and shows the network dialog.
			removeDialog(201);
			showDialog(300);
		}
		return true;
	}
	
	/**
	 * Codes other than 0, 2 and 3 keep the previous flags, but the buttons are repainted either
	 * way.
	 */
	private void applyMode(int mode) {
		switch(mode)
		{
		case 0:
			demandResponse = false;
			delayDefrost = false;
			break;
		case 2:
			demandResponse = false;
			delayDefrost = true;
			break;
		case 3:
			demandResponse = true;
			delayDefrost = false;
			break;
		}
		
		updateButtonStates(demandResponse, delayDefrost);
	}
	
	/**
	 * Sends the selected smart saving mode to the refrigerator.
	 */
	void sendSmartSavingMode()
	{
		JSONObject object = new JSONObject();
		// Mode 2 is sent as "2" followed by the fixed suffix "/0610/0307"; any other mode is sent
		// as its digits alone, e.g. 3 as "3".
		String value = mode != 2 ? String.valueOf(mode)
				: new StringBuilder(String.valueOf(mode)).append("/0610/0307").toString();
		try {
			object.put("RESS", value);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (connectionUtil == null)
		{
			connectionUtil = (ConnectionUtil) this.getApplication();
		}

		// The command goes out only with network and a ready connection, and dialog 200 then waits
		// for handleSetResponse. Without network it also opens IntroRegisteredLogin and finishes
		// this activity. The buttons change only when the reply succeeds.
		if (ConnectionUtil.isNetworkAvailable(this.getApplicationContext())) {
			if (connectionUtil.isReady())
			{
				connectionUtil.sendCommand(object);
				this.showDialog(200);
			}
			else
			{
				this.showDialog(300);
			}
		} else {
			this.showDialog(300);
			this.startActivity(new Intent(this, IntroRegisteredLogin.class));
			finish();
		}
	}
	
	/**
	 * Requests the current status from the refrigerator.
	 */
	private void showLoadingDialog()
	{
		if (connectionUtil == null)
		{
			connectionUtil = (ConnectionUtil) this.getApplication();
		}

		// Same network and readiness checks as sendSmartSavingMode; this method does not register
		// the handler, which onCreate does once when the connection is ready.
		if (ConnectionUtil.isNetworkAvailable(this.getApplicationContext())) {
			if (connectionUtil.isReady())
			{
				connectionUtil.requestDeviceInfo();
				this.showDialog(201);
			}
			else
			{
				this.showDialog(300);
			}
		} else {
			this.showDialog(300);
			this.startActivity(new Intent(this, IntroRegisteredLogin.class));
			finish();
		}
	}
	
	/**
	 * connectionUtil is fetched before the readiness check, and the intent mode is written to
	 * RefControl.selectedTemperature before any reply, so RefrigeratorControl gets the same mode
	 * back if nothing is changed. If the connection is not ready, dialog 300 is shown but setup
	 * continues.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.smart_saving);
		connectionUtil = (ConnectionUtil) this.getApplication();
		
		this.setButton2Gone(true);
		this.setTopRightButton(R.drawable.title_btn_questionmark2_click, new NoOpClickListener(this));
		
		demandOnButton = (Button) findViewById(R.id.demand_on);
		demandOnButton.setOnClickListener(demandClickListener);
		demandOffButton = (Button) findViewById(R.id.demand_off);
		demandOffButton.setOnClickListener(demandClickListener);
		delayOnButton = (Button) findViewById(R.id.delay_on);
		delayOnButton.setOnClickListener(delayClickListener);
		delayOffButton = (Button) findViewById(R.id.delay_off);
		delayOffButton.setOnClickListener(delayClickListener);
		
		if (ConnectionUtil.isNetworkAvailable(this.getApplicationContext())) {
			if (connectionUtil.isReady())
			{
				connectionUtil.setEventHandler(handler);
			}
			else
			{
				this.showDialog(300);
			}
		} else {
			// finish() does not return by itself, so the rest of onCreate is skipped here.
			startActivity(new Intent(this, IntroRegisteredLogin.class));
			finish();
			return;
		}
		
		// Smart saving state received on Intent.
		Intent intent = getIntent();
		mode = intent.getIntExtra("RESS", 0);
		RefControl.setSelectedTemperature(mode);
		joined = intent.getBooleanExtra("Join", false);
		
		// The status request goes out first; applyMode then paints the buttons from the intent
		// mode until handleStatusResponse replaces it.
		showLoadingDialog();
		applyMode(mode);
	}

	/**
	 * 200 is the set-command progress dialog, 201 the status-request one and 300 the network error
	 * dialog; any other id yields null.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
	
		switch (id)
		{
		case 200:
			dialog = new CancellableProgressDialog(this);
			break;
	
		case 201:
			dialog = new CancellableProgressDialog(this);
			break;
	
		case 300:
			dialog = new OkDialog(this);
			break;
		}
		return dialog;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Item id 1 requests the status again through onOptionsItemSelected.
		super.onCreateOptionsMenu(menu);
		menu.add(0, 1, 0, getResources().getString(
				R.string.load_from_phone));
		return true;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	
		if (connectionUtil != null) {
			connectionUtil = null;
		}
	
		if (handler != null) {
			handler = null;
		}
		System.gc();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem _item)
	{
		super.onOptionsItemSelected(_item);
	
		switch (_item.getItemId())
		{
		case 1:
			this.showLoadingDialog();
			break;
		}
		return super.onOptionsItemSelected(_item);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause()
	{
		super.onPause();

		// Set here and cleared in onResume; the queued messages with what 2, 4 and 5 are then
		// dropped from the handler.
		paused = true;
	
		handler.removeMessages(2);
		handler.removeMessages(4);
		handler.removeMessages(5);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPrepareDialog(int, android.app.Dialog)
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		super.onPrepareDialog(id, dialog);
		Resources res = this.getResources();
	
		// In this activity 200 wraps a set command and 201 a status request; callbacks are
		// attached each time a dialog is shown.
		switch (id)
		{
		case 200:
			CancellableProgressDialog devNotiDialog = (CancellableProgressDialog) dialog;
			devNotiDialog.setupLayout();
			devNotiDialog.setDefaultTimeout();
			devNotiDialog.setMessage(res
					.getString(R.string.Information_is_transferring_to_your_Refrigerator));
			devNotiDialog.setCancelCallback(new ConfirmCallback(this));
			devNotiDialog.setTimeoutCallback(new ErrorCallback(this));
	
			break;
	
		case 201:
			CancellableProgressDialog requestInfoDialog = (CancellableProgressDialog) dialog;
			requestInfoDialog.setupLayout();
			requestInfoDialog.setDefaultTimeout();
			requestInfoDialog.setMessage(res
					.getString(R.string.Information_is_transferring_to_your_Smart_Device));
	
			requestInfoDialog.setCancelCallback(new DismissCallback(this));
			requestInfoDialog.setTimeoutCallback(new FailureCallback(this));
	
			break;
			
		case 300:
			OkDialog networkDialog = (OkDialog) dialog;
			networkDialog.setMessage(R.string.Please_check_network_connection_with_the_server);
			networkDialog.setOkListener(new ConfirmDismissListener(this));
			break;
		default:
			break;
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		
		paused = false;
	}
}
