/*
 * Shows a one-button notice with a hide checkbox. Pressing the button dismisses it and, if the box
 * is checked, stores true under IsCloseEnergyMonitoring in the private usRefApp preferences. Show
 * and dismiss events go to the context, which must implement both listener interfaces.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class EnergyInformDialog extends Dialog implements
		View.OnClickListener {

	private InformResult result;
	private Context context;
	private Button okButton;
	CheckBox hideCheckBox;
	SharedPreferences preferences;

	public EnergyInformDialog(Context context) {
		super(context, R.style.Theme_TransparentDialog);

		this.context = context;
	}

	public final InformResult getResult() {
		return result;
	}

	public final void onClick(View view) {
		if (view.getId() == R.id.usButton) {
			// Only a checked box writes; leaving it unchecked never writes false, so a stored true
			// is not cleared here. commit writes synchronously on the UI thread.
			if (hideCheckBox.isChecked()) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("IsCloseEnergyMonitoring",
						hideCheckBox.isChecked());
				editor.commit();
			}
			dismiss();
		}
	}

	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.us_dialog_inform_energy_monitoring);

		result = InformResult.OK;

		okButton = (Button) findViewById(R.id.usButton);
		hideCheckBox = (CheckBox) findViewById(R.id.usCheckBoxHide);

		okButton.setOnClickListener(this);

		setOnShowListener((OnShowListener) context);
		setOnDismissListener((OnDismissListener) context);

		preferences = context.getSharedPreferences("usRefApp",
				Context.MODE_PRIVATE);
	}
}
