/*
 * Drives the delay-defrost settings screen. In demo mode onCreate renders straight from the
 * RefConfig flags; otherwise it shows refrigeratorDialog to read the current mode from the
 * appliance. The dialogs are chained through callbacks: onShow starts the task of whichever dialog
 * appears, and onDismiss branches on its result. A successful read updates the flags and opens
 * smartSavingEntireDialog, and that dialog's success fills the screen through showLoadingDialog.
 * Checkbox and radio clicks write the flags first and then confirm with the appliance through
 * capabilityDialog or scheduleDialog. A DISCONNECT_SESSION result opens loginDialog, and
 * retryAfterLogin decides which dialog runs again after login.
 */
package com.lge.android.ref.us.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.dialog.LoginDialog;
import com.lge.android.ref.us.dialog.MonitorProcessDialog;
import com.lge.android.ref.us.dialog.SmartSavingDialog;
import com.lge.android.ref.us.dialog.SmartSavingDialog2;
import com.lge.android.ref.us.dialog.SmartSavingProgressDialog;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

/**
 * Delay-defrost screen: the checkbox and the default/custom radio buttons mirror the RefConfig
 * flags isSmartSavingEnabled, delayDefrostEnabled and defaultScheduleSelected, read from the refrigerator or changed through the
 * dialogs below.
 */
public class RefManagerDelayDefrostCapability extends BaseActivity implements
		DialogInterface.OnDismissListener, DialogInterface.OnShowListener,
		View.OnClickListener {

	/**
	 * Built once in onCreate and reused for every navigation; each use is followed by finish(), so
	 * this activity does not stay on the back stack.
	 */
	Intent smartRefHomeIntent, homeLedIntent, smartSavingIntent,
			delayDefrostScheduleIntent;

	Toast deviceNotConnectedToast;
	/**
	 * Each dialog is created in onCreate with this activity, and its result is read back in
	 * onDismiss by comparing the dismissed dialog against these fields.
	 */
	SmartSavingDialog smartSavingEntireDialog;
	SmartSavingDialog2 capabilityDialog;
	SmartSavingProgressDialog scheduleDialog;
	MonitorProcessDialog refrigeratorDialog;
	LoginDialog loginDialog;

	Button homeButton;
	CheckBox capabilityCheckBox;

	LinearLayout scheduleLinearLayout;
	TextView firstDateText;
	TextView firstTimeText;
	TextView secondDateText;
	TextView secondTimeText;
	RadioButton defaultRadioButton;
	RadioButton customRadioButton;
	RelativeLayout scheduleRelativeLayout;
	Button scheduleButton;

	/**
	 * Indexed from zero, so monthNames[10] is "Nov" and dayNumbers[29] is "30"; showLoadingDialog
	 * picks fixed indices from these tables to build the default schedule text.
	 */
	final String[] monthNames = { "Jan", "Feb", "Mar", "Apr", "May", "Jun",
			"Jul", "Aug", "Sept", "Oct", "Nov", "Dec" };
	final String[] dayNumbers = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
			"19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29",
			"30", "31" };
	/**
	 * The index equals the hour of day, so timeLabels[15] is "03:00 PM".
	 */
	final String[] timeLabels = { "12:00 AM", "01:00 AM", "02:00 AM",
			"03:00 AM", "04:00 AM", "05:00 AM", "06:00 AM", "07:00 AM",
			"08:00 AM", "09:00 AM", "10:00 AM", "11:00 AM", "12:00 PM",
			"01:00 PM", "02:00 PM", "03:00 PM", "04:00 PM", "05:00 PM",
			"06:00 PM", "07:00 PM", "08:00 PM", "09:00 PM", "10:00 PM",
			"11:00 PM" };

	boolean pendingLoadFlag = false;

	final int firstValue = 1;
	final int secondValue = 2;

	/**
	 * Shows no dialog: it copies the RefConfig flags onto the checkbox and radio buttons and
	 * writes the two fixed default periods. It runs from onCreate in demo mode and after
	 * smartSavingEntireDialog succeeds.
	 */
	private void showLoadingDialog() {
		// The schedule block is enabled only while the default schedule is selected.
		scheduleLinearLayout.setEnabled(RefConfig.defaultScheduleSelected);
		if (RefConfig.isSmartSavingEnabled() && RefConfig.delayDefrostEnabled) {
			capabilityCheckBox.setChecked(true);

			if (RefConfig.defaultScheduleSelected) {
				defaultRadioButton.setChecked(true);
			} else {
				customRadioButton.setChecked(true);
			}
		} else {
			capabilityCheckBox.setChecked(false);
		}

		// monthNames[10] with dayNumbers[0] gives "Nov 01", and monthNames[3] with dayNumbers[29]
		// gives "Apr 30", so the first period reads "Nov 01 ~ Apr 30".
		String firstDateString1 = new StringBuilder().append(monthNames[10])
				.append(" ").append(dayNumbers[0]).toString();
		String fristDateString2 = new StringBuilder().append(monthNames[3])
				.append(" ").append(dayNumbers[29]).toString();

		// timeLabels[6] and timeLabels[10] make the first time range "06:00 AM ~ 10:00 AM".
		String fristTimeString1 = timeLabels[6];
		String fristTimeString2 = timeLabels[10];

		// monthNames[4]/dayNumbers[0] and monthNames[9]/dayNumbers[30] make the second period "May
		// 01 ~ Oct 31".
		String secondDateString1 = new StringBuilder().append(monthNames[4])
				.append(" ").append(dayNumbers[0]).toString();
		String secondDateString2 = new StringBuilder().append(monthNames[9])
				.append(" ").append(dayNumbers[30]).toString();

		// timeLabels[15] and timeLabels[19] make the second time range "03:00 PM ~ 07:00 PM".
		String secondTimeString1 = timeLabels[15];
		String secondTimeString2 = timeLabels[19];

		firstDateText.setText(new StringBuilder().append(firstDateString1)
				.append(" ~ ").append(fristDateString2).toString());
		firstTimeText.setText(new StringBuilder().append(fristTimeString1)
				.append(" ~ ").append(fristTimeString2).toString());

		secondDateText.setText(new StringBuilder().append(secondDateString1)
				.append(" ~ ").append(secondDateString2).toString());
		secondTimeText.setText(new StringBuilder().append(secondTimeString1)
				.append(" ~ ").append(secondTimeString2).toString());

		// Sets both radio buttons explicitly, overriding the single setChecked above, and shows or
		// hides the schedule button according to the two flags.
		updateRadioButtons();
	}

	/**
	 * Radio buttons and the schedule button reflect defaultScheduleSelected only while
	 * isSmartSavingEnabled and delayDefrostEnabled are both set; otherwise both are cleared and the button is hidden.
	 */
	private void updateRadioButtons() {
		if (RefConfig.isSmartSavingEnabled() && RefConfig.delayDefrostEnabled) {
			defaultRadioButton.setChecked(RefConfig.defaultScheduleSelected);
			customRadioButton.setChecked(!RefConfig.defaultScheduleSelected);
			scheduleButton.setVisibility(View.VISIBLE);
		} else {
			defaultRadioButton.setChecked(false);
			customRadioButton.setChecked(false);
			scheduleButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// The power-consumption flag lives in RefConfig, so it is cleared before leaving; a later
		// back press from this screen then goes to the smart saving screen instead.
		if (RefConfig.isOpenedFromPowerConsumption()) {
			RefConfig.setOpenedFromPowerConsumption(false);
			startActivity(new Intent(this, RefManagerPowerConsumption.class));
		} else {
			startActivity(smartSavingIntent);
		}
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.usButtonHome: {
			// ledModel is set after login when modelName starts with "Sig", ignoring case.
			if (RefConfig.ledModel) {
				startActivity(homeLedIntent);
			} else {
				startActivity(smartRefHomeIntent);
			}
			this.finish();
			break;
		}

		case R.id.usCheckBoxDelayDefrostCapability: {
			// Both flags take the checkbox state before the appliance answers; a CANCEL from
			// capabilityDialog in onDismiss flips them back.
			RefConfig.setSmartSavingEnabled(capabilityCheckBox.isChecked());
			RefConfig.delayDefrostEnabled = capabilityCheckBox.isChecked();
			if (RefConfig.isDemoMode()) {
				// Turning delayDefrostEnabled on clears demandResponseEnabled, as in the monitored states, where at
				// most one of the two is set.
				if (RefConfig.delayDefrostEnabled) {
					RefConfig.demandResponseEnabled = false;
				}
				updateRadioButtons();
			} else {
				// Outside demo mode the new state is sent through capabilityDialog, whose start()
				// is called from onShow.
				capabilityDialog.show();
			}
			break;
		}

		case R.id.usLayoutDelayDefrostSchedule:
		case R.id.usButtonDelayDefrostSchedule: {
			// Only the custom option opens the schedule editor; with default selected, or with
			// neither selected, a toast is shown instead.
			if (customRadioButton.isChecked()) {
				startActivity(delayDefrostScheduleIntent);
				this.finish();
			} else {
				ToastHelper
						.makeToast(
								this,
								R.string.us_activity_refmanager_delay_defrost_capability_custom_toast_comment,
								Toast.LENGTH_SHORT).show();
			}
			break;
		}

		case R.id.usRadioButtonDefault: {
			// With isSmartSavingEnabled false, updateRadioButtons clears the button just clicked, so no option
			// stays selected.
			if (!RefConfig.isSmartSavingEnabled()) {
				updateRadioButtons();
				ToastHelper
						.makeToast(
								this,
								R.string.us_activity_refmanager_delay_defrost_capability_toast_comment,
								Toast.LENGTH_SHORT).show();
			} else {
				// The other option is cleared by hand, and defaultScheduleSelected is set before the schedule
				// dialog is shown.
				customRadioButton.setChecked(false);
				RefConfig.defaultScheduleSelected = true;
				scheduleDialog.show();
			}
			break;
		}

		case R.id.usRadioButtonCustom: {
			// Mirrors the default-option branch with the two buttons' roles swapped.
			if (!RefConfig.isSmartSavingEnabled()) {
				updateRadioButtons();
				ToastHelper
						.makeToast(
								this,
								R.string.us_activity_refmanager_delay_defrost_capability_toast_comment,
								Toast.LENGTH_SHORT).show();
			} else {
				defaultRadioButton.setChecked(false);
				RefConfig.defaultScheduleSelected = false;
				scheduleDialog.show();
			}
			break;
		}

		default: {
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_activity_refmanager_delay_defrost_capability);

		// Both home intents are prepared here; onClick chooses between them using ledModel.
		this.homeLedIntent = new Intent(this, HomeLED.class);
		this.smartRefHomeIntent = new Intent(this, SmartRefHome.class);
		this.smartSavingIntent = new Intent(this, RefManagerSmartSaving.class);
		this.delayDefrostScheduleIntent = new Intent(this,
				RefManagerDelayDefrostSchedule.class);

		deviceNotConnectedToast = ToastHelper.makeToast(this,
				getString(R.string.device_not_connected), Toast.LENGTH_SHORT);
		smartSavingEntireDialog = new SmartSavingDialog(this);
		capabilityDialog = new SmartSavingDialog2(this);
		scheduleDialog = new SmartSavingProgressDialog(this);
		refrigeratorDialog = new MonitorProcessDialog(this);
		loginDialog = new LoginDialog(this);

		this.homeButton = (Button) findViewById(R.id.usButtonHome);
		this.capabilityCheckBox = (CheckBox) findViewById(R.id.usCheckBoxDelayDefrostCapability);
		this.scheduleLinearLayout = (LinearLayout) findViewById(R.id.usLinearLayoutSchedule);
		this.firstDateText = (TextView) findViewById(R.id.usTextViewDefault1stDateValue);
		this.firstTimeText = (TextView) findViewById(R.id.usTextViewDefault1stTimeValue);
		this.secondDateText = (TextView) findViewById(R.id.usTextViewDefault2ndDateValue);
		this.secondTimeText = (TextView) findViewById(R.id.usTextViewDefault2ndTimeValue);
		this.defaultRadioButton = (RadioButton) findViewById(R.id.usRadioButtonDefault);
		this.customRadioButton = (RadioButton) findViewById(R.id.usRadioButtonCustom);
		this.scheduleRelativeLayout = (RelativeLayout) findViewById(R.id.usLayoutDelayDefrostSchedule);
		this.scheduleButton = (Button) findViewById(R.id.usButtonDelayDefrostSchedule);

		homeButton.setOnClickListener(this);
		capabilityCheckBox.setOnClickListener(this);
		defaultRadioButton.setOnClickListener(this);
		customRadioButton.setOnClickListener(this);
		scheduleRelativeLayout.setOnClickListener(this);
		scheduleButton.setOnClickListener(this);

		// The extra is read only while the shared flag is unset, so a flag already set by an
		// earlier visit survives even when this intent lacks the extra.
		if (!RefConfig.isOpenedFromPowerConsumption()) {
			RefConfig.setOpenedFromPowerConsumption(getIntent().getBooleanExtra(
					"from_powerConsumption", false));
			String logMessage = "---[DelayDefrostCapabilitiy Activity] from EnergyMonitoring ==> "
					+ RefConfig.isOpenedFromPowerConsumption();
		} else {
			String logMessage = "+++[DelayDefrostCapabilitiy Activity] from EnergyMonitoring ==> "
					+ RefConfig.isOpenedFromPowerConsumption();
		}

		// Demo mode skips the appliance read; otherwise the screen fills only after
		// refrigeratorDialog reports back in onDismiss.
		if (RefConfig.isDemoMode()) {
			showLoadingDialog();
		} else {
			refrigeratorDialog.show();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		deviceNotConnectedToast.cancel();
		smartSavingEntireDialog.dismiss();
		capabilityDialog.dismiss();
		scheduleDialog.dismiss();
		loginDialog.dismiss();
	}

	/**
	 * Set to true only when login was triggered by capabilityDialog, so that a successful login
	 * reruns capabilityDialog; when false, login success reruns refrigeratorDialog.
	 */
	private boolean retryAfterLogin = false;

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dialog.equals(smartSavingEntireDialog)) {
			String logMessage = "==> onDismiss() > mDialogMonitorSmartSavingEntireProcess.getResult() : "
					+ smartSavingEntireDialog.getResult();

			// Every result other than SUCCESS returns to the smart saving screen and finishes this
			// one; FAIL also shows the not-connected toast.
			switch (smartSavingEntireDialog.getResult()) {

			case CANCEL: {
				startActivity(smartSavingIntent);
				this.finish();
				break;
			}

			case SUCCESS: {
				showLoadingDialog();
				break;
			}

			case FAIL: {
				deviceNotConnectedToast.show();
				startActivity(smartSavingIntent);
				this.finish();
				break;
			}

			default: {
				startActivity(smartSavingIntent);
				this.finish();
				break;
			}
			}
		}

		if (dialog.equals(capabilityDialog)) {
			String logMessage = "==> onDismiss() > mDialogControlSmartSavingCapabilityProcess.getResult() : "
					+ capabilityDialog.getResult();

			switch (capabilityDialog.getResult()) {

			case CANCEL: {
				// Undoes the click: both flags and the checkbox are flipped back to their previous
				// values, then a SmartSavingSocketTask is executed with this activity.
				RefConfig.setSmartSavingEnabled(!RefConfig.isSmartSavingEnabled());
				RefConfig.delayDefrostEnabled = !RefConfig.delayDefrostEnabled;
				capabilityCheckBox.setChecked(capabilityCheckBox.isChecked() ? false
						: true);
				SmartSavingSocketTask setSmartSaving = new SmartSavingSocketTask(
						this);
				setSmartSaving.execute();
				break;
			}

			case SUCCESS: {
				// The appliance accepted the change, so the radio buttons and schedule button are
				// refreshed from the flags written in onClick.
				updateRadioButtons();
				break;
			}

			case FAIL: {
				deviceNotConnectedToast.show();
				break;
			}

			case DISCONNECT_SESSION: {
				// Login can be retried only with a stored userId and encodedPassword.
				if (RefConfig.userId == null || RefConfig.encodedPassword == null) {
					deviceNotConnectedToast.show();
					break;
				}
				// Marks this login as a retry of capabilityDialog for the SUCCESS branch of the
				// login dialog.
				retryAfterLogin = true;
				loginDialog.show();
				break;
			}

			}
		} else if (dialog.equals(scheduleDialog)) {
			String logMessage = "==> onDismiss() > mDialogControlSmartSavingSelectScheduleProcess.getResult() : "
					+ scheduleDialog.getResult();

			// Neither CANCEL nor SUCCESS changes any state here; defaultScheduleSelected keeps the
			// value the radio click set before the dialog opened.
			switch (scheduleDialog.getResult()) {

			case CANCEL: {
				break;
			}

			case SUCCESS: {
				break;
			}

			case FAIL: {
				deviceNotConnectedToast.show();
				break;
			}
			}
		} else if (dialog.equals(loginDialog)) {
			String logMessage = "==> onDismiss() > mLoginProcess.getResult() : "
					+ loginDialog.getResult();

			switch (loginDialog.getResult()) {

			case SUCCESS: {
				// substring(0, 3) needs a modelName of at least three characters; a shorter name
				// throws StringIndexOutOfBoundsException.
				if (RefConfig.modelName.substring(0, 3)
						.equalsIgnoreCase("Sig")) {
					RefConfig.ledModel = true;
				} else {
					RefConfig.ledModel = false;
				}
				// Both branches leave retryAfterLogin false, so the next login starts from the
				// refrigerator-read path unless a capability failure sets it again.
				if (retryAfterLogin) {
					retryAfterLogin = false;
					capabilityDialog.show();
				} else {
					retryAfterLogin = false;
					refrigeratorDialog.show();
				}
				break;
			}

			// Any other login result only shows the toast; the screen stays as it was.
			default: {
				deviceNotConnectedToast.show();
				break;
			}
			}
		} else if (dialog.equals(refrigeratorDialog)) {
			String logMessage = "==> onDismiss() > mDialogMonitorRefrigeratorProcess.getResult() : "
					+ refrigeratorDialog.getResult();

			switch (refrigeratorDialog.getResult()) {

			case CANCEL: {
				onBackPressed();
				this.finish();
				break;
			}

			case SUCCESS: {
				byte[] data = refrigeratorDialog.getReceivedData();
				// Null data is handled like a cancel: the screen is left through onBackPressed.
				if (data != null) {
					// Delay defrost state byte of the monitoring response
					byte resultData = data[5];

					// A value matching none of the three modes leaves all flags unchanged; each
					// matched mode sets at most one of delayDefrostEnabled and
					// demandResponseEnabled.
					if (resultData == RefConfig.smartSavingModeOff) {
						RefConfig.setSmartSavingEnabled(false);
						RefConfig.delayDefrostEnabled = false;
						RefConfig.demandResponseEnabled = false;
					}
					else if (resultData == RefConfig.smartSavingModeDelayDefrost) {
						RefConfig.setSmartSavingEnabled(true);
						RefConfig.delayDefrostEnabled = true;
						RefConfig.demandResponseEnabled = false;
					}
					else if (resultData == RefConfig.smartSavingModeDemandResponse) {
						RefConfig.setSmartSavingEnabled(true);
						RefConfig.delayDefrostEnabled = false;
						RefConfig.demandResponseEnabled = true;
					}
					// Radio buttons follow the freshly read flags before smartSavingEntireDialog
					// runs; that dialog's SUCCESS then fills the rest of the screen through
					// showLoadingDialog.
					updateRadioButtons();
					smartSavingEntireDialog.show();

				} else {
					onBackPressed();
					this.finish();
				}

				break;
			}

			case FAIL: {
				deviceNotConnectedToast.show();
				onBackPressed();
				this.finish();
				break;
			}

			case DISCONNECT_SESSION: {
				// Same guard as the capability case, but on missing credentials the screen is also
				// left.
				if (RefConfig.userId == null || RefConfig.encodedPassword == null) {
					deviceNotConnectedToast.show();
					onBackPressed();
					this.finish();
					break;
				}
				// false here means a successful login reruns refrigeratorDialog rather than
				// capabilityDialog.
				retryAfterLogin = false;
				loginDialog.show();
				break;
			}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the radio state on each resume, because other screens can change the shared
		// RefConfig flags.
		updateRadioButtons();
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// Each dialog's work starts only once it is on screen; smartSavingEntireDialog uses
		// startTask(), while the other dialogs use start() or startLogin().
		if (dialog.equals(smartSavingEntireDialog)) {
			smartSavingEntireDialog.startTask();
		}

		if (dialog.equals(capabilityDialog)) {
			capabilityDialog.start();
		} else if (dialog.equals(scheduleDialog)) {
			scheduleDialog.start();
		} else if (dialog.equals(loginDialog)) {
			// encodedPassword holds the password in Base64; loginDialog is shown only after encodedPassword
			// was checked for null.
			byte[] passData = Base64.decode(RefConfig.encodedPassword,
					Base64.DEFAULT);
			// new String(byte[]) decodes with the platform default charset.
			String password = new String(passData);
			loginDialog.setCredentials(RefConfig.userId, password);
			loginDialog.startLogin();
		}
	}
}
