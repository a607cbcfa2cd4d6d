/*
 * Main screen for starting a diagnosis: three buttons start a Wi-Fi diagnosis, show the recording
 * dialog for an audible diagnosis, or open the demo guide. A Wi-Fi diagnosis goes through
 * showLoadingDialog, which checks login, network and readiness of the shared ConnectionUtil, then
 * requests device status and shows progress dialog 1. The static handleDiagnosisResponse parses
 * the JSON reply, decodes the Base64 data into bytes, stores unsigned values in rawValues, runs
 * the shared analyzer and starts SmartDiagnosisResult. Dialogs are managed by numeric id through
 * onCreateDialog and onPrepareDialog, and static fields carry diagnosisType and audibleDialogShown
 * across instances.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lge.diag.codec.LogicExtractor;
import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.activity.IntroRegisteredLogin;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.dialog.CancellableProgressDialog;
import com.ralrovex.android.fusion.dialog.ConfirmDialog;
import com.ralrovex.android.fusion.dialog.OkDialog;
import com.ralrovex.android.fusion.dialog.ProgressDialog2;
import com.ralrovex.android.fusion.food.ErrorMessages;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.fusion.util.ListUtils;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Activity is Main Activity for Diagnosis Products 
 *
 */
public class SmartDiagnosisMain extends BaseActivity implements View.OnClickListener {
    /**
     * The tag is built from LogicExtractor's class name, not from this class's name.
     */
    @SuppressWarnings("unused")
    static final String TAG = LogicExtractor.class.getSimpleName(); 

    /**
     * Kind of diagnosis chosen: -1 before any choice, 0 after the Wi-Fi button and 1 after the
     * audible button.
     */
    public static int diagnosisType = -1;

    public static void setDiagnosisType(int type) {
        diagnosisType = type;
    }
    
    /** Raw diagnosis values received from the server */
    public static int[] rawValues = null;
    /** Analyzer that turns diagnosis data into result contents */
    public static LogicExtractor analyzer = new LogicExtractor();
    /** Store presence of audible pop-up dialog*/
    public static boolean audibleDialogShown = false;

    /**
     * Holds the Application object, cast in onCreate; that object must be a ConnectionUtil, or the
     * cast throws ClassCastException.
     */
    ConnectionUtil mConnectionUtil = null;

    /**
     * Set by onPause and setPaused; cleared by onResume and whenever dialog 1 is created.
     */
    boolean mIsPause = false;

    private View.OnClickListener helpClickListener = new OpenUserGuideListener(SmartDiagnosisMain.this);
    
    Handler messageHandler = new MainMessageHandler(this);
    /**
     * Limits the no-response toast in handleDiagnosisResponse to one per Wi-Fi attempt; the Wi-Fi
     * button resets it.
     */
    boolean m_bErrorShown = false;
    RecordingDialog diagnosisDialog = null;
    AudioProcessingThread analyzerThread = null;
    final Handler uiHandler2 = new ProcessingHandler(this);
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diagnosis_main_activity);
		
		setTitleRes(R.string.demo_smart_diagnosis);
        setHomeButton();
        setTopRightButton(R.drawable.title_btn_questionmark, helpClickListener);
		
		Button wifiDiagnosisButton = (Button)findViewById(R.id.wifi_diagnosis);
		Button audibleDiagnosisButton = (Button)findViewById(R.id.audible_diagnosis);
		Button demoButton = (Button)findViewById(R.id.demo);
		
		wifiDiagnosisButton.setOnClickListener(this);
		audibleDiagnosisButton.setOnClickListener(this);
		demoButton.setOnClickListener(this);	
		
        mConnectionUtil = (ConnectionUtil)getApplication();

	}
	
	
	/**
	 * There are three outcomes. If the user is logged in, the network is up and ConnectionUtil is
	 * ready, it registers messageHandler, requests device status and shows progress dialog 1. If
	 * the user is not logged in or ConnectionUtil is not ready, it shows retry dialog 2. If the
	 * user is logged in without a network, it shows a toast, opens the login intro and finishes
	 * this activity.
	 */
	public final void showLoadingDialog() {

        if (ConnectionUtil.isLoggedIn())
        {
            if (ConnectionUtil.isNetworkAvailable(this.getApplicationContext()))
            {
                if (mConnectionUtil.isReady())
                {
                    mConnectionUtil.setEventHandler(messageHandler);
                    mConnectionUtil.requestDeviceStatus();

                    showDialog(1);
                }
                else
                    showDialog(2);
            }
            else
            {
                Toast toast = ToastHelper.makeToast(this,
                        R.string.Please_check_network_connection_with_the_server, Toast.LENGTH_SHORT);
                toast.show();

                Intent intent = new Intent(SmartDiagnosisMain.this, IntroRegisteredLogin.class);
                startActivity(intent);

                finish();
            }
        }
        else
        {
            showDialog(2);
        }
    }

    /**
     * Handles the diagnosis response from the server and opens the result screen.
     */
    static void handleDiagnosisResponse(SmartDiagnosisMain main, byte[] response)
    {
        // Stays null unless decoding succeeds; a null value leads to dialog 2 below.
        byte[] diagnosisData = null;
        if (response != null)
        {
            JSONObject json = ListUtils.parseJsonObject(response);
            if (json != null)
            {
                String returnCode = null;
                String data = null;
                try
                {
                    // A missing key throws JSONException and leaves every value not yet read as
                    // null. A null returnCode then falls through to the last else and shows dialog
                    // 2.
                    JSONObject body = json.getJSONObject("Body");
                    returnCode = body.getString("ReturnCode");
                    data = body.getString("Data");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // Progress dialog 1 is removed, not just dismissed, for every parsed reply, so the
                // next showDialog(1) builds it again through onCreateDialog.
                main.removeDialog(1);
                if ("0000".equals(returnCode))
                {
                    if (data != null)
                    {
                        try
                        {
                            // Flag 0 is Base64.DEFAULT. Malformed input throws
                            // IllegalArgumentException, which is caught below while diagnosisData
                            // is still null.
                            byte[] decoded = Base64.decode(data, 0);
                            String hexString = new String(decoded, 0, decoded.length);
                            // Decoded payloads of 75 bytes or more are read as hex text; shorter
                            // ones are used as raw bytes.
                            if (decoded.length >= 75)
                            {
                                // Long payloads are hex text; every two characters form one byte
                                diagnosisData = new byte[decoded.length / 2];
                                for (int i = 0; i < diagnosisData.length; i++)
                                {
                                    // For example, the characters "1F" at positions 2i and 2i+1
                                    // give 0x1F. With an odd decoded length, the integer division
                                    // drops the last character.
                                    diagnosisData[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
                                }
                            }
                            else
                            {
                                diagnosisData = decoded;
                            }
                        }
                        catch (IllegalArgumentException e)
                        {
                            e.printStackTrace();
                        }
                        // Fewer than 60 bytes after decoding (75 with ledModel, which reads up to
                        // index 74) counts as a failure and shows dialog 2.
                        if (diagnosisData != null && diagnosisData.length >= (RefConfig.ledModel ? 75 : 60))
                        {
                            int length = diagnosisData.length;
                            int[] contentsNumbers = new int[100];
                            int[] rawData;
                            // Non-LED models turn every byte after the first into one raw value,
                            // so 60 bytes give 59 values. LED models keep only the 9 bytes at
                            // indices 66 to 74.
                            if (!RefConfig.ledModel)
                            {
                                rawData = new int[length - 1];
                                for (int i = 0; i < length - 1; i++)
                                {
                                    // Formatting as two hex digits and parsing back gives the
                                    // unsigned value: byte -1 becomes "FF" and then 255.
                                    String hex = String.format("%02X", Byte.valueOf(diagnosisData[i + 1]));
                                    rawData[i] = Integer.valueOf(hex, 16);
                                }
                            }
                            else
                            {
                                rawData = new int[9];
                                for (int i = 0; i < rawData.length; i++)
                                {
                                    String hex = String.format("%02X", Byte.valueOf(diagnosisData[i + 66]));
                                    rawData[i] = Integer.valueOf(hex, 16);
                                }
                            }
                            // Published through a public static field, so any class can read the
                            // last raw values.
                            rawValues = rawData;
                            // The 100-slot array is handed to analyzer.extractLogic together with
                            // the full byte data, then sent to SmartDiagnosisResult as the
                            // contentsNumbers extra.
                            analyzer.extractLogic(diagnosisData, contentsNumbers);
                            Intent intent = new Intent(main, SmartDiagnosisResult.class);
                            intent.putExtra("contentsNumbers", contentsNumbers);
                            main.startActivity(intent);
                        }
                        else
                        {
                            main.showDialog(2);
                        }
                    }
                }
                else if ("0106".equals(returnCode))
                {
                    // For this return code only a toast is shown, with no retry dialog.
                    ToastHelper.makeToast(main, ErrorMessages.getErrorMessageId(returnCode), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    main.showDialog(2);
                }
            }
        }
        else
        {
            // A null response still removes dialog 1. The toast uses the message for code 0106 and
            // appears at most once until the Wi-Fi button clears m_bErrorShown.
            main.removeDialog(1);
            if (!main.m_bErrorShown)
            {
                main.m_bErrorShown = true;
                ToastHelper.makeToast(main, ErrorMessages.getErrorMessageId("0106"), Toast.LENGTH_SHORT).show();
            }
        }
    }

    static void setPaused(SmartDiagnosisMain main)
    {
        main.mIsPause = true;
    }

    /**
     * Cancels and interrupts the thread only while it is alive. If a thread was set, both fields
     * are cleared; if none is set, nothing happens.
     */
    static void stopAnalyzerThread(SmartDiagnosisMain main)
    {
        if (main.analyzerThread != null)
        {
            if (main.analyzerThread.isAlive())
            {
                main.analyzerThread.cancel();
                main.analyzerThread.interrupt();
            }
            main.analyzerThread = null;
            main.diagnosisDialog = null;
        }
    }
	
	@Override
	public void onClick(View view) {
		switch (view.getId()){
		
			case R.id.wifi_diagnosis:
                // When RefConfig.isDemoMode() is true, Wi-Fi diagnosis is refused with a toast.
                if (RefConfig.isDemoMode())    
                {
                    Toast toast = ToastHelper.makeToast(SmartDiagnosisMain.this,
                            "It is the function that can be used after registration after product purchase",
                            Toast.LENGTH_LONG);
                    toast.show();
                }
                else
                {                	
                	// Lets a new attempt show the no-response toast again.
                	m_bErrorShown = false;

                	diagnosisType = 0;
                    showLoadingDialog();  
                }
				break;
				
			case R.id.audible_diagnosis:
				diagnosisType = 1;
				
				// Because the flag is static, once it is set, later audible clicks in this process
				// skip the recording dialog; nothing in this file clears it.
				if (!audibleDialogShown)
				{
					showDialog(600);
					audibleDialogShown = true;
				}
				break;
			
			case R.id.demo:
				startActivity(new Intent(SmartDiagnosisMain.this, SmartDiagnosisDemo.class));
				break;
        } 		
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {

		super.onCreateDialog(id);
		Dialog dlg = null;
		
		switch (id)
		{
            // Runs only the first time an id is shown or after removeDialog, while per-show setup
            // lives in onPrepareDialog. Unknown ids return null.
            case 1:
                mIsPause = false;
                dlg = new CancellableProgressDialog(this);
                break;
            /*
             * Dialog Definition
             */
            case 2:
                dlg = new ConfirmDialog(this);
                break;

            case 300:
                dlg = new OkDialog(this);
                break;
                
           case 600:
        	   dlg = new RecordingDialog(this);
        	   break;
        	   
           case 700:
        	   dlg = new ProgressDialog2(this, (byte) 0);
        	   break;
		}
		return dlg;
	}
	
	
	
	/**
     * Prepare Dialog Function Each ID has different roll.
     * 
     */
	@Override
	protected void onPrepareDialog(final int id, final Dialog dialog) {

		// Runs before every showing of a managed dialog, so messages and listeners are attached
		// again each time.
		super.onPrepareDialog(id, dialog);

		Resources resources = getResources();
		switch (id)
		{
            case 1://Progress cancellable dialog when waiting diagnosis data.
            {
                CancellableProgressDialog dlg = (CancellableProgressDialog)dialog;
                dlg.setDefaultTimeout();
                dlg.setupLayout();

                String szMessage = resources.getString(R.string.Smart_Diagnosis_system_is_on_progress);
                dlg.setMessage(szMessage);
                dlg.setCancelCallback(new MainDialogListener(this));
                dlg.setOnDismissListener(new DialogDismissListener(this));
                // Diagnosis Timeout > failed
                dlg.setTimeoutCallback(new ErrorDialogListener(this));
            }
            break;

            case 2: // Network Connection Problem
                ConfirmDialog dlg = (ConfirmDialog)dialog;
                dlg.setMessage(R.string.Please_check_network_connection_with_the_server);
                dlg.showRetryLabel();
                dlg.setCallback(new ProgressDialogListener(this));
                break;

			case 300:
                OkDialog dlg3 = (OkDialog)dialog;
                dlg3.setMessage(R.string.Please_check_network_connection_with_the_server);
                dlg3.setOkListener(new DismissDialogListener(this));
                break;
                
			case 600: // Recording Dialog For Audible Diagnosis
				RecordingDialog recDlg = (RecordingDialog)dialog;
				
				recDlg.clearBusy();
				recDlg.setRecordingListener(new MainDialogCallback(this));
				recDlg.setStateListener(new DiagnosisStartCallback(this));
				break;
				
			case 700:
				ProgressDialog2 myDiagnosisDialog = (ProgressDialog2)dialog;
				myDiagnosisDialog.setMessage(R.string.label_diagnosis);
				break;
			
			}
	}
	
	@Override
	protected void onResume() {
        super.onResume();

        mIsPause = false;
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        mIsPause = true;

        // Pending messages with what codes 3, 100 and 200 are dropped on pause; other queued
        // messages remain.
        messageHandler.removeMessages(3);
        messageHandler.removeMessages(100);
        messageHandler.removeMessages(200);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Dropping these references leaves the Application object itself in place; System.gc only
        // requests a collection.
        if (mConnectionUtil != null)
        {
            mConnectionUtil = null;
        }

        if (messageHandler != null)
        {
            messageHandler = null;
        }

        System.gc();
    }
}
