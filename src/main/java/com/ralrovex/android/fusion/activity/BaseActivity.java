/*
 * Base screen class that wraps each subclass layout in a shared frame with a title bar, and runs
 * backup, restore and logout against the server through SyncTask. The busy flag lets only one of
 * these operations run at a time. backup, backupAndLogout, logout and confirmLoad set it. It is
 * cleared when SyncTask.onPostExecute runs, when the network check fails, or when the confirm
 * dialog is cancelled. A loading dialog is shown before a task starts, and the task dismisses it.
 * Toasts and dialogs that the task requests are posted through uiHandler.
 */
package com.ralrovex.android.fusion.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.activity.HomeLED;
import com.ralrovex.android.fusion.dialog.ConfirmDialog;
import com.ralrovex.android.fusion.dialog.ProgressDialog2;
import com.ralrovex.android.fusion.food.ServerReply;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.fusion.util.ListUtils;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

public class BaseActivity extends Activity {

	/**
	 * Shared listener for the home button. It forwards clicks to onClickHome, so a subclass that
	 * overrides onClickHome also changes what the home button does.
	 */
	private View.OnClickListener homeClickListener = new HomeClickListener(this);
	/**
	 * True while a confirm dialog is open or a backup, restore or logout task is running.
	 * ConfirmListener and SyncTask read and write it directly, which is why it is package-private.
	 */
	boolean busy = false;
	/**
	 * Reply from the latest server call. SyncTask writes it on its background thread and then
	 * reads its return code when dispatching the result.
	 */
	ServerReply session = null;
	/**
	 * Set by showLoadingDialog. SyncTask dismisses it and sets it back to null, so null means no
	 * loading dialog is showing.
	 */
	ProgressDialog2 loadingDialog;
	/**
	 * Replaced by a new instance for every operation, because an AsyncTask can be executed only
	 * once.
	 */
	private SyncTask syncTask = null;
	protected Handler uiHandler;

	public BaseActivity() {
		super();
		// The Handler is bound to the looper of the thread that builds the activity, which for
		// activities is the main thread, so posted runnables may touch views.
		uiHandler = new Handler();
	}

	protected final void setBusy(boolean busy) {
		this.busy = busy;
	}

	/**
	 * Runs on the UI thread when a restore starts.
	 */
	static void onSyncStarted() {

	}

	/**
	 * Runs on the UI thread when a sync has finished.
	 */
	static void onSyncFinished() {

	}

	/**
	 * Sets the title string resource.
	 * 
	 * @param id
	 *            Title resource id
	 */
	protected final void setTitleRes(int id) {
		setTitleText(getString(id));
	}

	/**
	 * Sets the top right button background and click listener.
	 * 
	 * @param id
	 *            Background drawable resource id
	 */
	protected final void setTopRightButton(int id, View.OnClickListener l) {
		// The title bar is looked up by id and skipped when it is absent, so this has no effect
		// before setContentView has added demo_base.
		Button button2 = (Button) findViewById(R.id.title_btn2);
		if (null != button2) {
			button2.setBackgroundResource(id);
			button2.setOnClickListener(l);
		}
	}

	protected final void setTitleText(CharSequence text) {
		TextView t = (TextView) findViewById(R.id.title);
		if (null != t) {
			t.setText(text);
		}
	}

	protected final void setButton2Gone(boolean gone) {
		Button button2 = (Button) findViewById(R.id.title_btn2);
		if (null != button2) {
			// GONE, unlike INVISIBLE, also gives up the button's space in the title bar.
			button2.setVisibility(gone ? View.GONE : View.VISIBLE);
		}
	}

	protected final void setHomeButton() {
		View.OnClickListener l = homeClickListener;
		Button button1 = (Button) findViewById(R.id.title_btn);
		if (null != button1) {
			button1.setBackgroundResource(R.drawable.title_btn_home);
			button1.setOnClickListener(l);
		}
	}

	/**
	 * Sets the subtitle string resource.
	 * 
	 * @param id
	 *            Subtitle string resource id
	 */
	protected final void setSubTitleRes(int id) {
		setSubTitleText(getString(id));
	}

	/**
	 * Sets the subtitle text.
	 * 
	 * @param text
	 *            Subtitle text
	 */
	protected final void setSubTitleText(CharSequence text) {
		TextView t = (TextView) findViewById(R.id.sub_title);
		if (null != t) {
			t.setText(text);
			t.setSelected(true);
		}
	}

	/**
	 * Asks for confirmation before restoring if the user is logged in.
	 */
	public final void confirmLoad(boolean isFood) {
		// When not logged in, only a toast is shown and busy is left unchanged.
		if (!ConnectionUtil.isLoggedIn()) {
			ToastHelper.makeToast(this, R.string.please_login,
					Toast.LENGTH_LONG).show();
		} else {
			// A call while busy is ignored. busy then stays set until the dialog is cancelled, the
			// network check in ConfirmListener fails, or the restore task finishes.
			if (!busy) {
				busy = true;

				// Show confirmation dialog
				ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.show();
				dialog.setMessage(isFood ? R.string.confirm_load_food
						: R.string.confirm_load_shoppinglist);
				// On OK, ConfirmListener checks the network and calls restore. On cancel it clears
				// busy.
				dialog.setCallback(new ConfirmListener(this));
			}
		}
	}

	public final void showLogoutSuccess() {
		showToast(R.string.logout_success);
	}

	public void showToast(int id) {
		// The toast is posted rather than shown directly, so SyncTask can call this from its
		// background thread.
		uiHandler.post(new ToastRunnable(this, id));
	}

	public final void backup() {
		if (!ConnectionUtil.isLoggedIn()) {
			ToastHelper.makeToast(this, R.string.please_login,
					Toast.LENGTH_LONG).show();
		} else {
			if (!busy) {
				busy = true;

				// only if network is available
				if (ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
					showLoadingDialog();
					// Call REF server to update
					syncTask = new SyncTask(this);
					// The string command chooses the branch taken in SyncTask.doInBackground.
					syncTask.execute("backup");
				} else {
					ToastHelper.makeToast(this, R.string.network_notconnected,
							Toast.LENGTH_SHORT).show();
					// Cleared here because no task will reach onPostExecute to clear it.
					busy = false;
				}
			}
		}
	}

	public final void backupAndLogout() {
		if (!busy) {
			busy = true;

			// Only if network is available
			if (ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
				showLoadingDialog();
				// Call REF server to backup and logout
				syncTask = new SyncTask(this);
				// The task backs up, logs out only if the backup did not fail, and then finishes
				// this activity in either case.
				syncTask.execute("backup_logout_finish");
			} else {
				ToastHelper.makeToast(this, R.string.network_notconnected,
						Toast.LENGTH_SHORT).show();
				busy = false;
			}
		}
	}

	/**
	 * Hook that SyncTask calls after the backup_logout_logout sequence. It is empty here, for
	 * subclasses to fill in.
	 */
	protected void onBackupLogoutDone() {

	}

	protected final void logout() {
		if (!busy) {
			busy = true;

			// only if network is available
			if (ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
				// With RefConfig.ledModel set, no loading dialog is shown. In that case SyncTask
				// shows the logout toast itself instead of dispatching the reply.
				if (!RefConfig.ledModel) {
					showLoadingDialog();
				}
				// Call REF server to update
				syncTask = new SyncTask(this);
				syncTask.execute("logout");

				SharedPreferences settings = getSharedPreferences("usRefApp",
						MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// AutoLogin is turned off as soon as the task is started, without waiting for the
				// server's reply.
				editor.putBoolean("AutoLogin", false);
				editor.commit();
			} else {
				ToastHelper.makeToast(this, R.string.network_notconnected,
						Toast.LENGTH_SHORT).show();
				busy = false;
			}
		}
	}

	/**
	 * Unlike backup and logout, this checks neither login nor network and does not set busy.
	 * confirmLoad and ConfirmListener have already done that before calling it.
	 */
	public final void restore() {
		// show loading/display dialog
		showLoadingDialog();

		syncTask = new SyncTask(this);
		syncTask.execute("restore");
	}

	private void showLoadingDialog() {
		// A new dialog is created on each call, and the field keeps only the latest one for
		// SyncTask to dismiss.
		loadingDialog = new ProgressDialog2(this);
		loadingDialog.show();
		loadingDialog.setMessage(R.string.loading);
	}

	public final void notifySyncFinished() {
		uiHandler.post(new SyncFinishedRunnable(this));
	}

	/**
	 * Called by SyncTask.dispatchCommand when the failed flag is clear. It is empty by default.
	 */
	protected void onSyncSucceeded() {

	}

	/**
	 * Called by SyncTask when there is no command or when dispatchCommand has set failed. It is
	 * empty by default.
	 */
	protected void onSyncFailed() {

	}

	public void showConnectionFinished() {
		uiHandler.post(new ConnectionFinishedRunnable(this));
	}

	/**
	 * Called from SyncTask.onPostExecute on the main thread, after busy has been cleared. It is
	 * empty by default.
	 */
	public void onSyncComplete() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		// Only RESULT_OK resumes an action: request code 2001 calls confirmLoad(true), 2002 calls
		// confirmLoad(false), and 2000 calls backup. Any other code does nothing here, but every
		// result still reaches the superclass.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2001:
				confirmLoad(true);
				break;
			case 2002:
				confirmLoad(false);
				break;
			case 2000:
				backup();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, result);
	}

	public void onClickHome(final View v) {
		RefConfig.setOpenedFromPowerConsumption(false);

		Intent intent;
		// The target home screen class depends on RefConfig.ledModel.
		if (RefConfig.ledModel) {
			intent = new Intent(this, HomeLED.class);
		} else {
			intent = new Intent(this, SmartRefHome.class);
		}
		// CLEAR_TOP together with SINGLE_TOP brings back an existing home instance and closes the
		// activities above it, instead of stacking a new home screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ListUtils.unbindDrawables(getWindow().getDecorView());
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			// ignore long press of the search key
			result = true;
			break;
		default:
			result = super.onKeyLongPress(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	public void setContentView(int layoutResID) {
		// The requested layout is not set directly. demo_base becomes the content view, and the
		// requested layout is inflated into its demo_layout group.
		super.setContentView(R.layout.demo_base);

		// inflate real content view into demo layout
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup demoLayout = (ViewGroup) findViewById(R.id.demo_layout);
		// attachToRoot is false, so the parent's layout params are applied while addView below
		// does the attaching.
		View view = inflater.inflate(layoutResID, demoLayout, false);
		demoLayout.addView(view);

		// if it's not the demo, remove the demo layer
		if (!RefConfig.isDemoMode()) {
			// The demo overlay image stays visible only in demo mode.
			findViewById(R.id.demo_img).setVisibility(View.GONE);
		}
		// The title bar exists only now, so the title and home button are set here.
		setTitleText(this.getTitle());
		setHomeButton();
	}
}
