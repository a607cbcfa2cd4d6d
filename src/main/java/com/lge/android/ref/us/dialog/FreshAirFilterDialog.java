/*
 * Shows a choice of auto, power or off for the fresh air filter and reports the pick through
 * filterState, which the opener reads with getFilterState once its dismiss listener fires. Tapping
 * a radio button only changes filterState. The positive button dismisses and keeps the choice,
 * while the negative button and Back reset it to CANCEL first. updateRadioButtons redraws the
 * radios from filterState after every change and on each start, so the field alone decides what is
 * shown.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class FreshAirFilterDialog extends Dialog implements View.OnClickListener {
    private Button positiveButton;
    private Button negativeButton;
    private RadioButton autoRadio;
    private RadioButton powerRadio;
    private RadioButton offRadio;

    private Context context;
    /**
     * Starts as CANCEL, which checks no radio. It has package visibility, so other classes in this
     * package can read or set it directly.
     */
    PowerAction filterState;

    public FreshAirFilterDialog(Context context) {
        super(context, R.style.Theme_TransparentDialog);

        filterState = PowerAction.CANCEL;

        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.us_dialog_select_fresh_air_filter_state);

        positiveButton = (Button) findViewById(R.id.usButtonPositive);
        negativeButton = (Button) findViewById(R.id.usButtonNegative);
        autoRadio = (RadioButton) findViewById(R.id.usRadioButtonAuto);
        powerRadio = (RadioButton) findViewById(R.id.usRadioButtonPower);
        offRadio = (RadioButton) findViewById(R.id.usRadioButtonOff);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        autoRadio.setOnClickListener(this);
        powerRadio.setOnClickListener(this);
        offRadio.setOnClickListener(this);

        // The context must implement both listener interfaces, or these casts throw
        // ClassCastException while the dialog is being created.
        setOnShowListener((DialogInterface.OnShowListener) context);
        setOnDismissListener((DialogInterface.OnDismissListener) context);

        updateRadioButtons();
    }

    @Override
    protected final void onStart() {
        super.onStart();

        // Runs on every show, so a reused dialog displays the current filterState, even after a
        // cancel has reset it.
        updateRadioButtons();
    }

    private void updateRadioButtons() {
        autoRadio.setChecked(false);
        powerRadio.setChecked(false);
        offRadio.setChecked(false);

        // CANCEL falls through to default and leaves all three radios unchecked.
        switch (filterState) {
        case AUTO: {
            autoRadio.setChecked(true);
            break;
        }
        case POWER: {
            powerRadio.setChecked(true);
            break;
        }
        case OFF: {
            offRadio.setChecked(true);
            break;
        }
        default: {
            // DO NOTHING
        }
        }
    }

    public final PowerAction getFilterState() {
        return filterState;
    }

    /**
     * Call this only after onCreate has bound the radio fields, because before that they are still
     * null.
     */
    public final void setFilterState(PowerAction state) {
        filterState = state;

        updateRadioButtons();
    }

    @Override
    public final void onBackPressed() {
        // Sends Back through the negative button so that it also records CANCEL before dismissing.
        negativeButton.performClick();
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.usButtonPositive: {
            dismiss();
            break;
        }
        case R.id.usButtonNegative: {
            filterState = PowerAction.CANCEL;
            dismiss();
            break;
        }
        case R.id.usRadioButtonAuto: {
            filterState = PowerAction.AUTO;
            break;
        }
        case R.id.usRadioButtonPower: {
            filterState = PowerAction.POWER;
            break;
        }
        case R.id.usRadioButtonOff: {
            filterState = PowerAction.OFF;
            break;
        }
        default: {
            // DO NOTHING
        }
        }

        // Runs after every click so that only the radio matching filterState stays checked,
        // whatever the tapped widget toggled itself to.
        updateRadioButtons();
    }

}
