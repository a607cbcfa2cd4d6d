/*
 * Collects an SSID, a security type and, for WEP or PSK, a password for a Wi-Fi network that the
 * user enters by hand. onClick sets securityType and updateRadioButtons then re-checks just the
 * matching radio, so only one radio is selected, and the password row is shown only for the
 * secured types. The positive button closes the dialog only after its input passes validation. The
 * negative button or a back press sets securityType to CANCEL, and callers read the outcome
 * through getSecurityType, getSsid and getPassword. The owning context must be an Activity that
 * implements the show and dismiss listeners.
 */
package com.lge.android.ref.us.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;

public final class AddNetworkDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Context context;

	EditText ssidEdit;
	RadioButton openRadio;
	RadioButton wepRadio;
	RadioButton wpaRadio;
	LinearLayout passwordLayout;
	EditText passwordEdit;
	CheckBox showPasswordCheck;
	Button okButton;
	Button cancelButton;
	/**
	 * OPEN after onCreate or reset, changed by the radio buttons, and CANCEL once the user backs
	 * out.
	 */
	private SecurityType securityType;
	Toast emptySsidToast;
	Toast emptyPasswordToast;

	public AddNetworkDialog(Context context) {
		super(context, R.style.Theme_TransparentDialog);
		this.context = context;
	}

	/**
	 * Clears all three radios and then checks the one for securityType; with CANCEL, all of them
	 * stay unchecked.
	 */
	private void updateRadioButtons() {
		openRadio.setChecked(false);
		wepRadio.setChecked(false);
		wpaRadio.setChecked(false);

		switch (this.securityType) {
		case OPEN:
			openRadio.setChecked(true);
			break;
		case WEP:
			wepRadio.setChecked(true);
			break;
		case PSK:
			wpaRadio.setChecked(true);

		}
	}

	public final SecurityType getSecurityType() {
		return this.securityType;
	}

	public final String getSsid() {
		return this.ssidEdit.getText().toString().trim();
	}

	/**
	 * Returns trimmed text, so a password made only of spaces reads as empty.
	 */
	public final String getPassword() {
		return this.passwordEdit.getText().toString().trim();
	}

	/**
	 * Returns the form to its first state for reuse; the radios are redrawn on the next
	 * onAttachedToWindow, since this method does not call updateRadioButtons.
	 */
	public final void reset() {
		this.ssidEdit.setText("");
		this.securityType = SecurityType.OPEN;
		this.passwordLayout.setVisibility(View.GONE);
		this.passwordEdit.setText("");
		this.showPasswordCheck.setChecked(false);
		// 129 = text password, 1 = plain text
		this.passwordEdit.setInputType(129);
	}

	public final void onAttachedToWindow() {
		updateRadioButtons();
		super.onAttachedToWindow();
	}

	/**
	 * Routes a back press through the cancel button, so it takes the same path: set CANCEL, then
	 * dismiss.
	 */
	public final void onBackPressed() {
		cancelButton.performClick();
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.usRadioButtonOpen:
			this.securityType = SecurityType.OPEN;
			this.passwordLayout.setVisibility(View.GONE);
			updateRadioButtons();
			break;
		case R.id.usRadioButtonWep:
			this.securityType = SecurityType.WEP;
			this.passwordLayout.setVisibility(View.VISIBLE);
			updateRadioButtons();
			break;
		case R.id.usRadioButtonWpa:
			this.securityType = SecurityType.PSK;
			this.passwordLayout.setVisibility(View.VISIBLE);
			updateRadioButtons();
			break;
		case R.id.usCheckBoxShowPassword:
			if (!this.showPasswordCheck.isChecked())
				this.passwordEdit.setInputType(129);
			else
				this.passwordEdit.setInputType(1);
			break;
		case R.id.usButtonNegative:
			this.securityType = SecurityType.CANCEL;
			dismiss();
			break;
		// Validates with the same trimming as getSsid and getPassword and keeps the dialog open on
		// failure. For example, SSID "home" with WEP and password "   " shows the empty-password
		// toast and focuses the password field, while the same input with OPEN dismisses.
		case R.id.usButtonPositive:
			String ssid = this.ssidEdit.getText().toString().trim();
			String password = this.passwordEdit.getText().toString().trim();
			if (ssid.isEmpty()) {
				this.emptySsidToast.show();
				this.ssidEdit.requestFocus();
			} else if ((this.securityType != SecurityType.OPEN)
					&& (password.isEmpty())) {
				this.emptyPasswordToast.show();
				this.passwordEdit.requestFocus();
			} else {
				dismiss();
			}
			break;
		}
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_dialog_add_network);

		this.securityType = SecurityType.OPEN;
		// Both toasts are built once here and reused on each failed validation; the cast needs the
		// context to be an Activity.
		this.emptySsidToast = ToastHelper.makeToast((Activity) this.context,
				this.context.getString(R.string.us_toast_fill_in_id), Toast.LENGTH_SHORT);
		this.emptyPasswordToast = ToastHelper.makeToast((Activity) this.context,
				this.context.getString(R.string.us_toast_fill_in_pw), Toast.LENGTH_SHORT);
		this.ssidEdit = ((EditText) findViewById(R.id.usEditTextSSID));
		this.openRadio = ((RadioButton) findViewById(R.id.usRadioButtonOpen));
		this.wepRadio = ((RadioButton) findViewById(R.id.usRadioButtonWep));
		this.wpaRadio = ((RadioButton) findViewById(R.id.usRadioButtonWpa));
		this.passwordLayout = ((LinearLayout) findViewById(R.id.usLinearLayoutPassword));
		this.passwordEdit = ((EditText) findViewById(R.id.usEditTextPassword));

		this.passwordEdit.setText("");
		
		this.passwordEdit.setInputType(129);
		this.showPasswordCheck = ((CheckBox) findViewById(R.id.usCheckBoxShowPassword));
		this.okButton = ((Button) findViewById(R.id.usButtonPositive));
		this.cancelButton = ((Button) findViewById(R.id.usButtonNegative));

		this.openRadio.setOnClickListener(this);
		this.wepRadio.setOnClickListener(this);
		this.wpaRadio.setOnClickListener(this);
		this.showPasswordCheck.setOnClickListener(this);
		this.okButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);

		setOnShowListener((DialogInterface.OnShowListener) this.context);
		setOnDismissListener((DialogInterface.OnDismissListener) this.context);
		// Applies the masked input type again after the listeners are wired, and syncs the radios
		// to OPEN before the first show.
		this.passwordEdit.setInputType(129);
		updateRadioButtons();
	}
}
