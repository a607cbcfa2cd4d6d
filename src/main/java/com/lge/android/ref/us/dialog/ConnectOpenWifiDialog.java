/*
 * Shows one open Wi-Fi network's name, security and signal labels and asks whether to connect to
 * it, exposing the answer through getChoice. The choice starts as CLOSE in onCreate and changes
 * only when a button is tapped. A back press is ignored, so the user can close the dialog only
 * with its buttons. showNetwork uses the views looked up in onCreate, so it has to be called after
 * the dialog has been created.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lge.android.ref.us.usage.WifiNetwork;
import com.ralrovex.android.smartref.us.mp2012.R;

public final class ConnectOpenWifiDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Context context;
	/**
	 * CLOSE until the connect button sets CONNECT.
	 */
	private OpenWifiChoice choice;
	private Button connectButton;
	private Button closeButton;
	private TextView ssidView;
	private TextView securityView;
	private TextView signalView;

	public ConnectOpenWifiDialog(Context context) {
		super(context, R.style.Theme_TransparentDialog);
		this.context = context;
	}

	public final OpenWifiChoice getChoice() {
		return this.choice;
	}

	public final void showNetwork(WifiNetwork network) {
		this.ssidView.setText(network.getSsid());
		this.securityView.setText(network.getSecurityLabel());
		this.signalView.setText(network.getSignalLabel());
	}

	public final void onBackPressed() {
	}

	/**
	 * Every click dismisses the dialog; a view that is neither button leaves the choice as it was.
	 */
	public final void onClick(View v) {
		if (v.getId() == R.id.usButtonPositive) {
			this.choice = OpenWifiChoice.CONNECT;
		} else if (v.getId() == R.id.usButtonNegative) {
			this.choice = OpenWifiChoice.CLOSE;
		}
		dismiss();
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_dialog_connect_open_wifi);

		this.choice = OpenWifiChoice.CLOSE;

		this.connectButton = ((Button) findViewById(R.id.usButtonPositive));
		this.closeButton = ((Button) findViewById(R.id.usButtonNegative));
		this.ssidView = ((TextView) findViewById(R.id.usTextViewSSID));
		this.securityView = ((TextView) findViewById(R.id.usTextViewSecurity));
		this.signalView = ((TextView) findViewById(R.id.usTextViewSignalStrength));

		this.connectButton.setOnClickListener(this);
		this.closeButton.setOnClickListener(this);

		setOnShowListener((DialogInterface.OnShowListener) this.context);
		setOnDismissListener((DialogInterface.OnDismissListener) this.context);
	}
}
