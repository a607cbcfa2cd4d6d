/*
 * Shows a refrigerator's monitoring status and links to the smart saving screen. onCreate, or menu
 * item 2, calls showLoadingDialog, which registers RefrigeratorMessageHandler with the
 * ConnectionUtil application, requests device info and shows progress dialog 201. The handler
 * passes the reply bytes to parseStatusResponse, which decodes the Base64 payload into fields,
 * maps temperature indexes through RefControl's tables to digit images and sets the status texts.
 * Tapping the smart saving row opens SmartSavingActivity, and onActivityResult re-applies the mode
 * that screen left in RefControl.selectedTemperature. Dialog ids 200 and 201 are progress dialogs
 * and 300 is the network error dialog; the callback classes use the same ids.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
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

public class RefrigeratorControl extends BaseActivity
{
	/**
	 * Digit drawables in digit order, so index 7 holds the image for 7; getDigitImageResource
	 * relies on this order.
	 */
	private static final int[] digitImageIds = { R.drawable.ref_manager_num_0,
												 R.drawable.ref_manager_num_1, 
												 R.drawable.ref_manager_num_2,
												 R.drawable.ref_manager_num_3, 
												 R.drawable.ref_manager_num_4,
												 R.drawable.ref_manager_num_5, 
												 R.drawable.ref_manager_num_6,
												 R.drawable.ref_manager_num_7, 
												 R.drawable.ref_manager_num_8, 
												 R.drawable.ref_manager_num_9 };
	private TextView refrigeratorTempTens;      
	private TextView refrigeratorTempOnes;      
	private TextView refrigeratorImage;         
	private TextView freezerMinus;              
	private TextView freezerTempOnes;           
	private TextView freezerImage;              
	private TextView iceMakerText;              
	private TextView freshAirFilterText;        
	private ProgressBar waterFilterProgress;    
	private TextView smartSavingText;           
	private TextView ecoFriendlyText;           
	private RelativeLayout smartSavingLayout;
	/**
	 * 1-based indexes into RefControl.freezerTemperatureTable and refrigeratorTemperatureTable,
	 * taken from payload fields 1 and 0.
	 */
	private int freezerTempIndex = 0;
	private int refrigeratorTempIndex = 0;
	/**
	 * Raw payload codes that parseStatusResponse turns into labels; waterFilterLevel is drawn as 6
	 * minus the level.
	 */
	private int iceMakerState = 0;
	private int freshAirFilterState = 0;
	private int waterFilterLevel = 0;
	/**
	 * Smart saving status string built from payload fields 4 and 5, in the layout that
	 * applySmartSavingStatus reads.
	 */
	private String pendingCommand = null;
	private int ecoFriendlyState = 0; 
	/**
	 * Registered with ConnectionUtil in showLoadingDialog; forwards device replies to
	 * parseStatusResponse while this activity is not paused.
	 */
	private Handler handler = new RefrigeratorMessageHandler(this);
	/**
	 * Package-visible so SmartSavingLauncher can pass the mode and on flag to SmartSavingActivity;
	 * both are written only by applySmartSavingStatus.
	 */
	int  smartSavingMode = 0;
	boolean smartSavingOn = false;
	/**
	 * Set after the first fully parsed status; until then onActivityResult changes nothing.
	 */
	private boolean dataReceived = false;
	/**
	 * The Application object cast to ConnectionUtil, fetched lazily in showLoadingDialog;
	 * SmartDeviceConfirmCallback uses it to renew the session.
	 */
	ConnectionUtil connectionUtil;
	/**
	 * Read by RefrigeratorMessageHandler, which ignores every message while this is true.
	 */
	boolean paused = false;
	
	/**
	 * Parses a one-digit string and returns its drawable, e.g. "4" gives ref_manager_num_4; the
	 * string must be a single digit from 0 to 9.
	 */
	private static int getDigitImageResource(String number)
	{
		int index = Integer.valueOf(number);
		return digitImageIds[index];
	}
	
	/**
	 * Decodes a reply shaped as {Body:{ReturnCode, Data}} and updates fields and views; ReturnCode
	 * "0000" means success and Data holds Base64. It returns true on every path, so the handler
	 * always closes dialog 201 after calling it.
	 */
	final boolean parseStatusResponse(byte[] response)
	{
		int[] mdata = null;
		byte[] bMonitoringData = null;
		
		if(response != null) {
			JSONObject json = null;
			json = ListUtils.toJsonObject(response);
		
			if (json != null)
			{
				JSONObject msg = null;
				String rcode = null, data = null;
				
				try {
					// A missing ReturnCode leaves rcode null, which fails the "0000" test and
					// falls to the error toast; a missing Data with "0000" skips all rendering.
					msg = json.getJSONObject("Body");
					rcode = msg.getString("ReturnCode");
					data = msg.getString("Data");
				} 
				catch (JSONException e) {
					e.printStackTrace();
				}
				
				if ("0000".equals(rcode))
				{
					if (data != null)
					{
						try {
						// If decoding fails, bMonitoringData stays null and nothing is rendered.
						bMonitoringData = Base64.decode(data, 61);
						}
						catch(IllegalArgumentException e){
							e.printStackTrace();
						}
						if (bMonitoringData != null) {
							// Byte 0 of the decoded data is skipped, so mdata[i] is signed byte
							// i+1; e.g. bytes [x,3,5,2,1,1,3,4,1] give refrigerator index 3,
							// freezer index 5, ice maker 2, fresh air filter 1, smart saving 1 and
							// 3, water filter 4 and eco 1.
							int mcount = bMonitoringData.length;
							int moncount = mcount - 1;
							
							mdata = new int[moncount];
							
							for (int xcount = 0; xcount < moncount; ++xcount) {
								mdata[xcount] = (int) bMonitoringData[1 + xcount];
								String.format("%s",  mdata[xcount]);
							}

							// A payload with fewer than eight fields, or a temperature index
							// outside its table (0 included), throws
							// ArrayIndexOutOfBoundsException; it is caught, and the method returns
							// true with only the steps before the throw applied.
							try {
								refrigeratorTempIndex = Integer.valueOf(mdata[0]);
								freezerTempIndex = Integer.valueOf(mdata[1]);
								iceMakerState = Integer.valueOf(mdata[2]);
								freshAirFilterState = Integer.valueOf(mdata[3]);
								
								// Smart saving status string
								StringBuilder ctrl = new StringBuilder();
								// Builds "2/" + field 4 + field 5 + "/5555", so single-digit
								// fields put the on flag at index 2 and the mode at index 3; e.g.
								// 1 and 3 give "2/13/5555", read as on with Demand Response.
								ctrl.append(String.valueOf("2")).append('/');
								ctrl.append(String.valueOf(mdata[4]));
								ctrl.append(String.valueOf(mdata[5]));
								ctrl.append("/5555");
								pendingCommand = ctrl.toString();
								// Shown later as progress 6 minus this level on a bar whose max is
								// 6, e.g. level 4 fills 2 of 6.
								waterFilterLevel = Integer.valueOf(mdata[6]);
								ecoFriendlyState = Integer.valueOf(mdata[7]);
								
								// Indexes are 1-based. Freezer index 5 gives table[4] = 3, a
								// single character, so the minus is hidden and digit 3 shown;
								// index 10 gives -2, length 2, so the minus is shown and charAt(1)
								// gives the digit.
								String freezerTemperature = String.valueOf( RefControl.freezerTemperatureTable[freezerTempIndex - 1] );
								if (freezerTemperature.length() >= 2)
								{
									freezerMinus.setVisibility(View.VISIBLE);
									freezerTempOnes.setBackgroundResource( getDigitImageResource( String.valueOf( freezerTemperature.charAt(1)) ) );
								} 
								else
								{
									freezerMinus.setVisibility(View.GONE);
									freezerTempOnes.setBackgroundResource( getDigitImageResource( String.valueOf( freezerTemperature.charAt(0)) ) );
								}
								freezerImage.setVisibility(View.VISIBLE);

								// Every refrigerator table value has two digits, so an in-range
								// index takes the first branch; e.g. index 1 gives 46, tens 4 and
								// ones 6.
								String refrigeratorTemperature = String.valueOf( RefControl.refrigeratorTemperatureTable[refrigeratorTempIndex - 1] );
								if (refrigeratorTemperature.length() >= 2)
								{
									refrigeratorTempTens.setBackgroundResource( getDigitImageResource( String.valueOf(refrigeratorTemperature.charAt(0)) ) );
									refrigeratorTempOnes.setBackgroundResource( getDigitImageResource( String.valueOf(refrigeratorTemperature.charAt(1)) ) );
								} 
								else 
								{
									refrigeratorTempTens.setBackgroundResource( getDigitImageResource( "" ) );
									refrigeratorTempOnes.setBackgroundResource( getDigitImageResource( String.valueOf(refrigeratorTemperature.charAt(1)) ) );
								}
								refrigeratorImage.setVisibility(View.VISIBLE);
								
								// Icemaker plus
								switch (iceMakerState)
								{
								case 1:
									iceMakerText.setTextColor( 0xFFAFAFAF );
									iceMakerText.setText( getResources().getString(R.string.OFF) );
									break;
								case 2:
									iceMakerText.setTextColor( 0xFFC6003D );
									iceMakerText.setText( getResources().getString(R.string.ON) );
									break;
								} 
								
								// Fresh air filter text
								switch (freshAirFilterState)
								{
								case 1:
									freshAirFilterText.setTextColor( 0xFFAFAFAF );
									freshAirFilterText.setText( getResources().getString(R.string.OFF) );
									break;
								case 2:
									freshAirFilterText.setTextColor( 0xFFC6003D );
									freshAirFilterText.setText( getResources().getString(R.string.Auto) );
									break;
								case 3:
									freshAirFilterText.setTextColor( 0xFFC6003D );
									freshAirFilterText.setText( getResources().getString(R.string.Power) );
									break;
								case 4:
									freshAirFilterText.setTextColor( 0xFFAFAFAF );
									freshAirFilterText.setText( getResources().getString(R.string.Reset) );
									break;
								}
								
								if (pendingCommand != null)
								{
									// Sets the smart saving text and the smartSavingMode and
									// smartSavingOn fields that SmartSavingLauncher later passes
									// on.
									applySmartSavingStatus(pendingCommand);
								}
								
								// Water filter level
								waterFilterProgress.setProgress(6 - waterFilterLevel);
								
								// Eco friendly state
								switch (ecoFriendlyState)
								{
								// Here code 1 means ON and 2 means OFF, the reverse of the ice
								// maker codes.
								case 1:
									ecoFriendlyText.setTextColor( 0xFFC6003D );
									ecoFriendlyText.setText( getResources().getString(R.string.ON) );
									break;
								case 2:
									ecoFriendlyText.setTextColor( 0xFFAFAFAF );
									ecoFriendlyText.setText( getResources().getString(R.string.OFF) );
									break;
								}
								
								// Marks a full parse, so onActivityResult may now overwrite the
								// smart saving display.
								dataReceived = true;
								return true;
							} catch (ArrayIndexOutOfBoundsException e) {
								e.printStackTrace();
								return true;
							}
						}
					}
				}
				else
				{
					// A non-success code shows a mapped error toast; the handler still closes
					// dialog 201 because this method returns true.
					ToastHelper.makeToast(this, ErrorMessages.getErrorMessageId(rcode), Toast.LENGTH_SHORT).show();
				}
			}
		}
		else
		{
			// The handler passes a null array only when the bundle has no "JSON" entry; this
			// closes the status dialog and shows the network error dialog.
			removeDialog(201);
			showDialog(300);
		}

		return true;
	}
	
	/**
	 * Reads a status string with the on flag at index 2 and the mode digit at index 3, e.g.
	 * "2/13/5555"; it needs at least four characters. Mode 0 shows OFF, 2 Delay Defrost and 3
	 * Demand Response; other modes are stored but leave the text unchanged. Flag 1 sets
	 * smartSavingOn and any other digit clears it.
	 */
	private void applySmartSavingStatus(String optData) {
		Resources res = getResources();
		String drSet = String.valueOf(optData.charAt(2));
		String rsp = String.valueOf(optData.charAt(3));
		
		if (optData.length() > 2)
		{
			smartSavingMode = Integer.valueOf(rsp);
			switch(smartSavingMode)
			{
			case 0:
				smartSavingText.setTextColor(0xFFAFAFAF);
				smartSavingText.setText(res.getString(R.string.OFF));
				break;
			case 2:
				smartSavingText.setTextColor(0xFFC6003D);
				smartSavingText.setText(res.getString(R.string.Delay_Defrost));
				break;
			case 3:
				smartSavingText.setTextColor(0xFFC6003D);
				smartSavingText.setText(res.getString(R.string.Demand_Response));
				break;
			}

			if (Integer.valueOf( drSet ) == 1)
				smartSavingOn = true;
			else
				smartSavingOn = false;
		}
	}
	
	/**
	 * With a ready connection outside demo mode, it registers the handler before requesting, so
	 * the reply reaches parseStatusResponse, then shows dialog 201. In demo mode it shows dialog
	 * 201 and starts a DelayedDialogRemover without a request. If the connection is not ready
	 * outside demo mode, nothing happens.
	 */
	private void showLoadingDialog()
	{
		if (connectionUtil == null)
		{
			connectionUtil = (ConnectionUtil) this.getApplication();
		}
		if (connectionUtil.isReady() && !RefConfig.isDemoMode())
		{
			connectionUtil.setEventHandler(handler);
			connectionUtil.requestDeviceInfo();
			this.showDialog(201);
		}
		if (RefConfig.isDemoMode()) {
			this.showDialog(201);
			new DelayedDialogRemover(this).start();
		}
	}
	
	/**
	 * Runs whenever a started activity returns, whatever the request and result codes. Once a
	 * status has been parsed and SmartSavingActivity did not leave -1, it rebuilds a status string
	 * from this activity's own on flag and that mode; e.g. on with mode 2 gives "2/1255/1212",
	 * read as on with Delay Defrost.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if (dataReceived == true && RefControl.selectedTemperature != -1)
		{
			StringBuffer sb = new StringBuffer();
			sb.append(String.valueOf("2")).append('/');
			if (smartSavingOn)
			{
				sb.append( String.valueOf("1") );
			}
			else
			{
				sb.append( String.valueOf("0") );
			}
			sb.append( String.valueOf( RefControl.selectedTemperature ) );
			sb.append("55/1212");
			applySmartSavingStatus(sb.toString());
		}
	}
	

	/**
	 * Views are bound before the request because the reply writes to them; the bar max of 6
	 * matches the 6-minus-level value that parseStatusResponse sets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView( R.layout.refrigeratorcontrol );

		refrigeratorTempTens = (TextView) this.findViewById(R.id.refrigerator_temp1);
		refrigeratorTempOnes = (TextView) this.findViewById(R.id.refrigerator_temp0);
		refrigeratorImage = (TextView) this.findViewById(R.id.refrigerator_img);
		freezerMinus = (TextView) this.findViewById(R.id.freezer_minus);
		freezerTempOnes = (TextView) this.findViewById(R.id.freezer_temp0);
		freezerImage = (TextView) this.findViewById(R.id.freezer_img);
		iceMakerText = (TextView) this.findViewById(R.id.ice_plus_text);
		freshAirFilterText = (TextView) this.findViewById(R.id.fresh_air_filter_text);
		waterFilterProgress = (ProgressBar) this.findViewById(R.id.water_filter_progress);
		smartSavingText = (TextView) this.findViewById(R.id.smart_saving_text);
		ecoFriendlyText = (TextView) this.findViewById(R.id.eco_friendly_text);
		smartSavingLayout = (RelativeLayout) this.findViewById(R.id.smart_saving_layout);
		
		waterFilterProgress.setMax(6);
		smartSavingLayout.setOnClickListener(new SmartSavingLauncher(this));

		this.showLoadingDialog();
	}

	/**
	 * Ids 200 and 201 both build a CancellableProgressDialog that onPrepareDialog configures
	 * differently, 300 builds the OK dialog, and any other id returns null.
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

	/**
	 * Adds item id 2, which onOptionsItemSelected handles by requesting the status again.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		menu.add(0, 2, 0, getResources().getString(
				R.string.load_from_phone));
		return true;
	}

	/**
	 * After this clears them, showLoadingDialog would fetch the connection again if it ran.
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

	@Override
	public boolean onOptionsItemSelected(final MenuItem _item)
	{
		super.onOptionsItemSelected(_item);
	
		switch (_item.getItemId())
		{
		case 2:
			this.showLoadingDialog();
			break;
		}
		return super.onOptionsItemSelected(_item);
	}

	/**
	 * Sets paused so the handler ignores further messages, and drops queued messages with what 2,
	 * 4 and 5 so none runs after resuming.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		paused = true;
		handler.removeMessages(2);
		handler.removeMessages(4);
		handler.removeMessages(5);
	}

	/**
	 * Here 201 is the status-request dialog, cancelled through SmartDeviceConfirmCallback and
	 * timed out through SmartDeviceFailureCallback; 200 uses the Transfer callbacks and 300 is the
	 * network error dialog.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		Resources res = this.getResources();
		switch (id)
		{
		case 201:
			CancellableProgressDialog devNotiDialog = (CancellableProgressDialog) dialog;
			devNotiDialog.setupLayout();
			devNotiDialog.setDefaultTimeout();
			devNotiDialog.setMessage(res
					.getString(R.string.Information_is_transferring_to_your_Smart_Device));
	
			devNotiDialog.setCancelCallback(new SmartDeviceConfirmCallback(this));
			devNotiDialog.setTimeoutCallback(new SmartDeviceFailureCallback(this));
	
			break;
	
		case 200:
			CancellableProgressDialog requestInfoDialog = (CancellableProgressDialog) dialog;
			requestInfoDialog.setupLayout();
			requestInfoDialog.setDefaultTimeout();
			requestInfoDialog.setMessage(res
					.getString(R.string.Information_is_transferring_to_your_Refrigerator));
	
			requestInfoDialog.setCancelCallback(new TransferCancelCallback(this));
			requestInfoDialog.setTimeoutCallback(new TransferFailureCallback(this));
	
			break;
			
		case 300:
			OkDialog networkDialog = (OkDialog) dialog;
			networkDialog.setMessage(R.string.Please_check_network_connection_with_the_server);
			networkDialog.setOkListener(new DialogDismissListener(this));
			break;
		default:
			break;
		}
	
		super.onPrepareDialog(id, dialog);
	}

	/**
	 * Clears paused so the handler processes messages again.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		paused = false;
	}
}
