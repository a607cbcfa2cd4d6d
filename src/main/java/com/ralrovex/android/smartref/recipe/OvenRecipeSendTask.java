/*
 * Sends a recipe command to the oven in the background and reports the server's answer.
 * doInBackground passes the first parameter to the application's
 * ConnectionUtil.updateCourseContents and stores the reply in the activity's recipeLoader. It then
 * calls publishProgress, so onProgressUpdate runs on the UI thread, closes loadingDialog3 and
 * reacts to the HTTP status and the reply's return code. The activity's recipeLoader and
 * loadingDialog3 are the state both steps share.
 */
package com.ralrovex.android.smartref.recipe;

import android.os.AsyncTask;

import com.ralrovex.android.fusion.dialog.OvenPasswordErrorDialog;
import com.ralrovex.android.fusion.dialog.OvenOkDialog;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;

final class OvenRecipeSendTask extends AsyncTask<String, Object, Object> {
	final OvenRecipeDetailActivity activity;

	/**
	 * Set in doInBackground and read in onProgressUpdate, so it is null until the background step
	 * has run.
	 */
	private ConnectionUtil mConnectionUtil;

	OvenRecipeSendTask(OvenRecipeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(String... params) {
		String cmd = null;
		String log;
		// The cast needs the application object to be a ConnectionUtil, or a ClassCastException is
		// thrown.
		mConnectionUtil = (ConnectionUtil) activity.getApplicationContext();

		if (params.length > 0) {
			cmd = params[0];
			log = "cmd: " + cmd;
			activity.recipeLoader = mConnectionUtil.updateCourseContents(cmd);
			// No values are passed, because onProgressUpdate reads the result from
			// activity.recipeLoader instead.
			publishProgress();
		} else {
			activity.loadingDialog3.dismiss();
			activity.showToast(R.string.sync_failed);
		}

		return cmd;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// The null check covers a screen that never created the loading dialog.
		if (activity.loadingDialog3 != null) {
			if (activity.loadingDialog3.isShowing()) {
				activity.loadingDialog3.dismiss();
			}
		}
		// Both an HTTP failure and a null reply fall through to the last else, which shows
		// OvenOkDialog.
		if (activity.recipeLoader != null && mConnectionUtil.isHttpSuccess()) {
			// Each result code gets its own reaction: 0000 shows the sent toast, 0103 and 0106
			// show the server's message, 0101 opens OvenOkDialog, 0202 reports a wrong password.
			if (String.valueOf("0000").equals(
					activity.recipeLoader.getReturnCode())) {
				activity.showToast(R.string.send_tooven);
				String log = "SendToOven DONE!! "
						+ activity.recipeLoader.getReturnCode();
			} else if ("0103"
					.equals(activity.recipeLoader.getReturnCode())) {
				String code = activity.recipeLoader.getReturnCode();
				String msg = activity.recipeLoader.getReturnMessage();
				// Duration 0 equals Toast.LENGTH_SHORT.
				ToastHelper.makeToast(activity,
						activity.recipeLoader.getReturnMessage(),
						0).show();
			} else if ("0106"
					.equals(activity.recipeLoader.getReturnCode())) {
				String code = activity.recipeLoader.getReturnCode();
				String msg = activity.recipeLoader.getReturnMessage();
				ToastHelper.makeToast(activity,
						activity.recipeLoader.getReturnMessage(),
						0).show();
			} else if ("0101"
					.equals(activity.recipeLoader.getReturnCode())) {
				new OvenOkDialog(activity).show();
			} else if ("0202"
					.equals(activity.recipeLoader.getReturnCode())) {
				OvenPasswordErrorDialog dialog = new OvenPasswordErrorDialog(activity);
				dialog.show();
				dialog.showPasswordError();
				// The answer to the dialog goes to the activity's dialogCallback.
				dialog.setCallback(activity.dialogCallback);
			} else {
				activity.recipeLoader.getReturnCode();
				// Codes not matched above are handled here: 0102 opens the connection-finished
				// dialog, any other non-null code toasts the server's message, and a null code
				// shows the sync-failed toast.
				if ("0102".equals(activity.recipeLoader.getReturnCode())) {
					activity.showConnectionFinished();
				} else if (activity.recipeLoader.getReturnCode() != null) {
					ToastHelper.makeToast(activity,
							activity.recipeLoader.getReturnMessage(),
							0).show();
				} else {
					activity.showToast(R.string.sync_failed);
				}
			}
		} else { // http 에러
			String code = "http !200 | "
					+ (activity.recipeLoader == null ? "null" : activity.recipeLoader.getReturnCode());
			new OvenOkDialog(activity).show();
		}
		super.onProgressUpdate(values);
	}
}
