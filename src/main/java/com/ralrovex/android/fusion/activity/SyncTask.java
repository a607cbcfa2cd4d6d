/*
 * Runs one server operation, chosen by a string command, on a background thread. It turns the
 * server reply into toasts and hook calls on the activity. doInBackground calls ConnectionUtil,
 * which is the application object, to back up, restore or log out, and stores each reply in
 * activity.session. dispatchCommand then dismisses the loading dialog and maps the HTTP status and
 * return code to a message, setting failed on errors. The combined backup-and-logout commands read
 * failed to decide whether to log out. onPostExecute clears busy on the main thread.
 */
package com.ralrovex.android.fusion.activity;

import android.os.AsyncTask;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.fusion.food.ErrorMessages;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.smartref.us.mp2012.R;

final class SyncTask extends AsyncTask<String, String, String> {

	/**
	 * Set by dispatchCommand when a reply counts as an error. The combined backup-and-logout
	 * branches check it before calling logout.
	 */
	private boolean failed = false;
	private ConnectionUtil connection;
	private final BaseActivity activity;

	SyncTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final String doInBackground(String... params) {
		String result = null;

		// The application context is cast to ConnectionUtil, so the app's Application class must
		// be ConnectionUtil or a subclass, or this throws ClassCastException.
		connection = (ConnectionUtil) activity.getApplicationContext();

		// With no command, the task dismisses the loading dialog, reports failure and returns
		// null.
		if (params.length <= 0) {
			// Dismiss loading dialog
			if (null != activity.loadingDialog
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}

			activity.showToast(R.string.sync_failed);
			activity.onSyncFailed();
		} else {
			result = params[0];

			// Each single command stores the reply, dispatches it and returns the command name,
			// which onPostExecute receives.
			if ("backup".equals(result)) {
				activity.session = connection.backupFoodList(connection
						.getFoodListStore().load());
				dispatchCommand(result);
				return result;
			}

			if ("logout".equals(result)) {
				activity.session = connection.logout();

				// With RefConfig.ledModel set, the reply is not dispatched. Only the
				// logout-success toast is shown, and the activity is not finished here.
				if (RefConfig.ledModel) {
					activity.showLogoutSuccess();
				} else {
					dispatchCommand(result);
				}

				return result;
			}

			if ("restore".equals(result)) {
				// onSyncStarted is posted before the blocking restore call.
				activity.uiHandler.post(new SyncStartedRunnable(activity));
				activity.session = connection.restoreFoodList();

				dispatchCommand(result);
				return result;
			}

			if ("backup_logout_logout".equals(result)) {
				activity.session = connection.backupFoodList(connection
						.getFoodListStore().load());
				// The reply is dispatched as a plain backup, so the success toast is the backup
				// message, and failed reflects the backup alone.
				dispatchCommand("backup");

				if (!failed) {
					activity.session = connection.logout();
				}

				activity.onBackupLogoutDone();
			} else if ("backup_logout_finish".equals(result)) {
				activity.session = connection.backupFoodList(connection
						.getFoodListStore().load());
				dispatchCommand("backup");

				if (!failed) {
					activity.session = connection.logout();
				}
				// The activity is finished after the sequence, whether the backup succeeded or
				// not.
				activity.finish();
			}

			return result;
		}

		return result;
	}

	@Override
	protected final void onPostExecute(String string) {
		super.onPostExecute(string);

		// Runs on the main thread after every command, including failures and the no-command case,
		// so busy is always released once the task ends.
		activity.busy = false;
		activity.onSyncComplete();
	}

	@Override
	protected final void onProgressUpdate(String... values) {
		dispatchCommand(values);
	}

	private void dispatchCommand(String... values) {

		// Callers always pass at least one value, and values[0] is the command name.
		String command = values[0];
		// Dismiss loading dialog
		if (null != activity.loadingDialog && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}

		if (connection.isHttpSuccess()) {
			// prepTime holds the reply's return code and is only valid after an HTTP success.
			String prepTime = activity.session.getReturnCode();

			// Example: on HTTP success, code 0000 with command restore saves the restored list and
			// shows sync_success. Code 0010 shows the message ErrorMessages maps to 0010. Code
			// 0102 shows the connection-finished dialog. Any other code shows sync_failed and sets
			// failed.
			if (String.valueOf("0000").equals(prepTime)) {
				// Sync success
				if ("backup".equals(command)) {
					activity.showToast(R.string.sync_toref);
				} else if ("logout".equals(command)) {
					activity.showLogoutSuccess();
					// end the activity after logging out
					activity.finish();
				} else if ("restore".equals(command)) {
					// If saving the restored list returns false, the toast shows the message for
					// the reply's return code instead of sync_success.
					if (connection.getFoodListStore().save(activity.session.getRestoreData())) {
						activity.showToast(R.string.sync_success);
					} else {
						// replacing the food list failed: show the message for the result code
						activity.showToast(ErrorMessages.getErrorMessageId(activity.session.getReturnCode()));
					}

					activity.notifySyncFinished();
				} else {
					if("0102".equals(activity.session.getReturnCode())) {
						activity.showConnectionFinished();
					} else {
						// Unknown command, show error
						activity.showToast(R.string.sync_failed);
						failed = true;
					}
				}
			} else if ("0010".equals(prepTime)) {
				activity.notifySyncFinished();
				activity.showToast(ErrorMessages.getErrorMessageId(prepTime));

				new FoodDatabase(activity.getApplicationContext()).close();
			} else {
				if("0102".equals(activity.session.getReturnCode())) {
					activity.showConnectionFinished();
				} else {
					activity.showToast(R.string.sync_failed);
					failed = true;
				}
			}

		} else {
			activity.showToast(R.string.sync_failed);
			failed = true;
		}

		// Exactly one of the two outcome hooks runs on each dispatch.
		if (failed)
			activity.onSyncFailed();
		else
			activity.onSyncSucceeded();

		super.onProgressUpdate(values);
	}

}
