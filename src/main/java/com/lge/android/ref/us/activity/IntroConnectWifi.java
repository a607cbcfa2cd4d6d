/*
 * Lets the user pick or enter a wireless network and checks that it can be joined before setup
 * continues. onCreate starts a scan and listens for scan results. Tapping a listed network or
 * using Add Network opens a dialog, and the dialog callbacks pass state along through the
 * selectedAccessPoint and password fields. Showing the progress dialog builds a configuration from
 * those fields and starts the check. Its dismissal either shows a failure toast or saves the
 * network into RefConfig and moves on to activation.
 */
package com.lge.android.ref.us.activity;

import java.util.List;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.dialog.AddNetworkDialog;
import com.lge.android.ref.us.dialog.CheckWifiDialog;
import com.lge.android.ref.us.dialog.ConnectOpenWifiDialog;
import com.lge.android.ref.us.dialog.WifiSecurityDialog;
import com.lge.android.ref.us.usage.SecurityType;
import com.lge.android.ref.us.usage.WifiNetwork;
import com.lge.android.ref.us.view.APListView;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.setting.MainSettingsActivity;
import com.ralrovex.android.smartref.us.mp2012.R;

public class IntroConnectWifi extends Activity implements OnDismissListener, OnShowListener, OnClickListener, OnItemClickListener
{
	AddNetworkDialog wifiDialog;
	ConnectOpenWifiDialog openNetworkDialog;
	CheckWifiDialog progressDialog;
	WifiSecurityDialog passwordDialog;
	Intent selectProductIntent;
	Intent activateIntent;
	Intent settingsIntent;
	
	Button addNetworkButton, searchButton;
	ProgressBar progressBar;
	TextView titleText, descriptionText;
	APListView apListView;
	Toast connectFailToast, connectSuccessToast;
	/**
	 * Shared between dialog callbacks: set by a list tap or by the Add Network dialog, then read
	 * when the progress dialog is shown and again on its success.
	 */
	private WifiNetwork selectedAccessPoint;
	private String password;

	Handler handler = new Handler();
	boolean searching = true;
	Runnable scanRunnable = new WifiScanTask(this);
	BroadcastReceiver scanResultReceiver = new WifiScanReceiver(this);

	@Override
	public void onBackPressed()
	{
		// Returns to whichever screen led here: the settings menu when RefConfig says this was
		// opened from settings, otherwise product selection.
		if(RefConfig.isOpenedFromSettings()) startActivity(settingsIntent);
		else startActivity(selectProductIntent);

		// destroy!
		finish();
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.usButtonSearch:
			handler.post(scanRunnable);
			break;

		case R.id.usButtonAddNetwork:
			wifiDialog.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_activity_intro_connect_wifi);

		// activities
		selectProductIntent = new Intent(this, IntroSelectProduct.class);
		activateIntent = new Intent(this, IntroActivate.class);
		settingsIntent = new Intent(this, MainSettingsActivity.class);

		// dialogs
		wifiDialog = new AddNetworkDialog(this);
		passwordDialog = new WifiSecurityDialog(this);
		openNetworkDialog = new ConnectOpenWifiDialog(this);
		progressDialog = new CheckWifiDialog(this);

		// make toasts
		connectFailToast = ToastHelper.makeToast(this, getString(R.string.us_toast_wifi_connection_fail), Toast.LENGTH_SHORT);
		connectSuccessToast = ToastHelper.makeToast(this, getString(R.string.us_toast_wifi_connection_success), Toast.LENGTH_SHORT);

		// resolve resources
		searchButton = (Button) findViewById(R.id.usButtonSearch);
		addNetworkButton = (Button) findViewById(R.id.usButtonAddNetwork);
		titleText = (TextView) findViewById(R.id.usWifiTitle);
		descriptionText = (TextView) findViewById(R.id.usWifiText);
		apListView = (APListView) findViewById(R.id.usListViewAPList);
		progressBar = (ProgressBar) findViewById(R.id.usProgressBarSearching);

		// set touch listeners
		searchButton.setOnClickListener(this);
		addNetworkButton.setOnClickListener(this);
		apListView.setOnItemClickListener(this);
		apListView.setOnTouchListener(new ScrollTouchListener2(this));

		// set descriptions
		if(RefConfig.isOpenedFromSettings())
		{
			titleText.setText(getString(R.string.set_wifi_network_title));
			descriptionText.setText(getString(R.string.set_wifi_network_text));
		}

		// start scanning
		progressBar.setVisibility(View.VISIBLE);
		handler.post(scanRunnable);

		// receive scan result reports
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		// Registered here and unregistered in onDetachedFromWindow; the two calls must stay
		// paired, or the receiver is reported as leaked.
		registerReceiver(scanResultReceiver, intentFilter);
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		// stop scanning
		handler.removeCallbacks(scanRunnable);

		// stop listening for scan reports
		unregisterReceiver(scanResultReceiver);
	}

	public void onDismiss(DialogInterface dialog)
	{
		// decide what actions to take depending on which dialog was dismissed
		if(dialog.equals(wifiDialog))
		{
			// For all three security types the typed SSID is stored, along with the password
			// except for OPEN, and then the progress dialog is shown; its onShow reads these
			// fields. The dialog is reset afterwards whatever was chosen.
			switch(wifiDialog.getSecurityType())
			{
			case OPEN:
				selectedAccessPoint = new WifiNetwork(wifiDialog.getSsid(), SecurityType.SECURITY_NONE);
				progressDialog.show();
				break;

			case WEP:
				password = wifiDialog.getPassword();
				selectedAccessPoint = new WifiNetwork(wifiDialog.getSsid(), SecurityType.SECURITY_WEP);
				progressDialog.show();
				break;

			case PSK:
				password = wifiDialog.getPassword();
				selectedAccessPoint = new WifiNetwork(wifiDialog.getSsid(), SecurityType.SECURITY_PSK);
				progressDialog.show();
				break;
			}

			wifiDialog.reset();
		}
		else if(dialog.equals(passwordDialog))
		{
			// Only CONNECT proceeds; any other action just clears the fields and leaves the
			// selectedAccessPoint from the list tap in place.
			switch(passwordDialog.getAction())
			{
			case CONNECT:
				password = passwordDialog.getPassword();
				progressDialog.show();
				break;
			}

			passwordDialog.clearFields();
		}
		else if(dialog.equals(openNetworkDialog))
		{
			switch(openNetworkDialog.getChoice())
			{
			case CONNECT:
				progressDialog.show();
				break;
			}
		}
		else if(dialog.equals(progressDialog))
		{
			// CLOSE, TIMEOUT and FAIL all show the same failure toast and keep this screen open
			// for another attempt.
			switch(progressDialog.getResult())
			{
			// dialog closed
			case CLOSE:
				connectFailToast.show();
				break;

			case TIMEOUT:
				connectFailToast.show();
				break;

			// succeeds
			case SUCCESS:
				connectSuccessToast.show();
				RefConfig.wifiSsid = selectedAccessPoint.getSsid();
				RefConfig.wifiSecurityType = selectedAccessPoint.getSecurityLabel();
				RefConfig.wifiPassword = password;

				startActivity(activateIntent);
				finish();
				break;

			// fails
			case FAIL:
				connectFailToast.show();
				break;
			}
		}
	}

	public void onItemClick(AdapterView parent, View v, int position, long id)
	{
		// Nothing is selected unless Wi-Fi is on; with it off, the tap only shows the
		// connection-failure toast.
		WifiManager wifi = (WifiManager) getSystemService(WIFI_SERVICE);
		if (wifi.isWifiEnabled()){
			// access point
			selectedAccessPoint = (WifiNetwork) apListView.accessPoints.get(position);


			List<WifiConfiguration> list = wifi.getConfiguredNetworks();

			// forget any stored configuration of the selected network
			for( WifiConfiguration i : list )
			{
				String Last_String = "configured SSID : "+selectedAccessPoint.getSsid()+", new SSID : "+i.SSID;
				// WifiConfiguration.SSID holds the name in double quotes, so a network named Home
				// is matched against "Home". Every matching entry is removed, not just the first.
				if(i.SSID.equals("\""+selectedAccessPoint.getSsid()+"\"")) {
					wifi.removeNetwork(i.networkId);
				}
			}
			// Open networks go to a join prompt; every other security type asks for a password
			// first. Either dialog's onShow reads selectedAccessPoint, which is why it is set
			// above.
			if (selectedAccessPoint.getSecurity() == SecurityType.SECURITY_NONE) {
				// we have an access point and should prompt the user to join
				openNetworkDialog.show();
			}
			else {
				// ask for password
				passwordDialog.show();
			}
		}
		else{
			Toast becomeWifeConnet = ToastHelper.makeToast(this, getString(R.string.us_toast_wifi_connection_fail), Toast.LENGTH_SHORT);
			becomeWifeConnet.show();
		}


	}

	public void onShow(DialogInterface dialog)
	{
		if(dialog.equals(wifiDialog))
		{
			wifiDialog.reset();
		}
		else if(dialog.equals(passwordDialog))
		{
			// enable and populate dialog
			passwordDialog.showDeviceStatus(selectedAccessPoint);
		}
		else if(dialog.equals(openNetworkDialog))
		{
			openNetworkDialog.showNetwork(selectedAccessPoint);
		}
		else if(dialog.equals(progressDialog))
		{
			// The configuration is built from selectedAccessPoint and password at show time, so
			// both must be set before progressDialog.show; the check then starts immediately.
			progressDialog.setConfiguration(selectedAccessPoint.toWifiConfiguration(password));
			progressDialog.startCheck();
		}
	}

}
