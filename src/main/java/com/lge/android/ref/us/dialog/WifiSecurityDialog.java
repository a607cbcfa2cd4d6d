/*
 * Dialog that asks for the password of a Wi-Fi network whose name, security and signal labels are
 * filled in by showDeviceStatus. The choice is left in action for getAction, and the typed text is
 * read with getPassword. CONNECT is only set when the trimmed password is non-empty; the cancel
 * button and the back key give CLOSE. The host context must be an Activity that implements the
 * show and dismiss listeners.
 */
package com.lge.android.ref.us.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lge.android.ref.us.usage.WifiNetwork;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;

public final class WifiSecurityDialog extends Dialog implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private Context context;
	private Button positiveButton;
	private Button negativeButton;
	private TextView ssidView;
	private EditText passwordField;
	private TextView securityView;
	private TextView signalStrengthView;
	private CheckBox showPasswordBox;
	Toast toast;
	private WifiSecurityAction action;

	public WifiSecurityDialog(Context context) {
		super(context, R.style.Theme_TransparentDialog);
		this.context = context;
	}

	public final WifiSecurityAction getAction() {
		return action;
	}

	/**
	 * Needs onCreate to have run first, since the views are only looked up there; the same holds
	 * for clearFields.
	 */
	public final void showDeviceStatus(WifiNetwork network) {
		this.ssidView.setText(network.getSsid());
		this.securityView.setText(network.getSecurityLabel());
		this.signalStrengthView.setText(network.getSignalLabel());
	}

	public final String getPassword() {
		// Trimmed, so a password of only spaces counts as empty in onClick, and leading or
		// trailing spaces are never returned.
		return this.passwordField.getText().toString().trim();
	}

	/**
	 * Resets the form for reuse, including unchecking show-password and masking the field again.
	 */
	public final void clearFields() {
		this.ssidView.setText("");
		this.passwordField.setText("");
		this.securityView.setText("");
		this.signalStrengthView.setText("");
		this.showPasswordBox.setChecked(false);
		this.passwordField
				.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	public final void onBackPressed() {
		// Back is routed through the negative button, so it records CLOSE and dismisses.
		this.negativeButton.performClick();
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.usCheckBoxShowPassword:
			// setInputType replaces the whole type, so switching to plain text drops the password
			// variation and shows the characters.
			if (!isChecked) {
				this.passwordField
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				this.passwordField
						.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		}
	}

	public final void onClick(View v) {
		if (v.getId() == R.id.usButtonPositive) {
			// An empty password shows the toast built in onCreate and returns without dismissing,
			// so action keeps its previous value.
			if (getPassword().isEmpty()) {
				this.toast.show();
				this.passwordField.requestFocus();
				return;
			}
			this.action = WifiSecurityAction.CONNECT;
		} else if (v.getId() == R.id.usButtonNegative) {
			this.action = WifiSecurityAction.CLOSE;
		}
		// Only the two buttons register this listener, so either press ends by dismissing the
		// dialog.
		dismiss();
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_dialog_connect_security_wifi);
		// Set to CLOSE before any button is pressed.
		this.action = WifiSecurityAction.CLOSE;
		// The cast needs the context to be an Activity; the toast is built once and reused for
		// each empty-password press.
		this.toast = ToastHelper.makeToast((Activity) this.context,
				this.context.getString(R.string.us_toast_fill_in_pw),
				Toast.LENGTH_SHORT);
		this.positiveButton = ((Button) findViewById(R.id.usButtonPositive));
		this.negativeButton = ((Button) findViewById(R.id.usButtonNegative));
		this.ssidView = ((TextView) findViewById(R.id.usTextViewSSID));
		this.securityView = ((TextView) findViewById(R.id.usTextViewSecurity));
		this.signalStrengthView = ((TextView) findViewById(R.id.usTextViewSignalStrength));
		this.passwordField = ((EditText) findViewById(R.id.usEditTextPassword));
		this.showPasswordBox = ((CheckBox) findViewById(R.id.usCheckBoxShowPassword));
		this.positiveButton.setOnClickListener(this);
		this.negativeButton.setOnClickListener(this);
		this.showPasswordBox.setOnCheckedChangeListener(this);
		this.passwordField
				.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// These casts need the context to implement both listeners, or onCreate throws
		// ClassCastException.
		setOnShowListener((DialogInterface.OnShowListener) this.context);
		setOnDismissListener((DialogInterface.OnDismissListener) this.context);
	}
}
