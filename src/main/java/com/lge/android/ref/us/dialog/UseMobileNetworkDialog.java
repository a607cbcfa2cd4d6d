/*
 * Asks whether to carry on over the mobile network, cancel, or set up a Wi-Fi network instead, and
 * returns the answer through getResult. Each of the three buttons sets its MobileNetworkChoice and
 * then dismisses. A back press counts as CANCEL, which is also the default set in onCreate. The
 * owning context must implement both listener interfaces, since onCreate casts it to each.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class UseMobileNetworkDialog extends Dialog implements android.view.View.OnClickListener
{
	private Context context;
	private MobileNetworkChoice choice;
	private Button positiveButton;
	private Button negativeButton;
	private Button setupButton;

	public UseMobileNetworkDialog(Context context)
	{
		super(context, R.style.Theme_TransparentDialog);
		this.context = context;
	}

	public final MobileNetworkChoice getResult()
	{
		return this.choice;
	}

	public final void onBackPressed()
	{
		this.choice = MobileNetworkChoice.CANCEL;
		dismiss();
	}

	/**
	 * Clicks from any other view are ignored and leave the dialog open.
	 */
	public final void onClick(View v)
	{
		if (v.getId() == R.id.usButtonPositive)
		{
			this.choice = MobileNetworkChoice.USE_NETWORK;
			dismiss();
		}
		else if (v.getId() == R.id.usButtonNegative)
		{
			this.choice = MobileNetworkChoice.CANCEL;
			dismiss();
		}
		else if (v.getId() == R.id.usButtonSetupWifiNetwork)
		{
			this.choice = MobileNetworkChoice.SETUP;
			dismiss();
		}
	}

	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_dialog_use_mobile_network);

		this.choice = MobileNetworkChoice.CANCEL;

		this.positiveButton = ((Button) findViewById(R.id.usButtonPositive));
		this.negativeButton = ((Button) findViewById(R.id.usButtonNegative));
		this.setupButton = ((Button) findViewById(R.id.usButtonSetupWifiNetwork));

		this.positiveButton.setOnClickListener(this);
		this.negativeButton.setOnClickListener(this);
		this.setupButton.setOnClickListener(this);

		setOnShowListener((DialogInterface.OnShowListener) this.context);
		setOnDismissListener((DialogInterface.OnDismissListener) this.context);
	}
}
