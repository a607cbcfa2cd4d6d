/*
 * Progress dialog for a login. setCredentials stores the id, Base64-encodes the password and
 * creates a fresh LoginTask, and startLogin runs it. The task writes result and dismisses the
 * dialog, and a back press or detaching from the window cancels it. setCredentials must come
 * before startLogin, onBackPressed and detachment, or loginTask is null.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class LoginDialog extends Dialog implements View.OnClickListener {

	Context context;
	private Button cancelButton;

	LoginTask loginTask;
	LoginResult result;

	String userId;
	String encodedPassword;

	public LoginDialog(Context context) {
		super(context, R.style.Theme_TransparentDialog);

		this.context = context;
	}

	public final void startLogin() {
		// An AsyncTask runs only once, so each new attempt needs setCredentials again to get a new
		// task.
		loginTask.execute(new Void[0]);
	}

	public final void setCredentials(String userId, String encodedPassword) {
		this.userId = userId;
		// Base64.DEFAULT appends a line break to the encoded text, and getBytes uses the platform
		// default charset.
		this.encodedPassword = Base64.encodeToString(
				encodedPassword.getBytes(), Base64.DEFAULT);
		loginTask = new LoginTask(this);
	}

	public final LoginResult getResult() {
		return result;
	}

	public final void onBackPressed() {
		result = LoginResult.CANCEL;
		loginTask.cancel(true);
		dismiss();
	}

	public final void onClick(View v) {
		if (v.getId() == R.id.usButton) {
			result = LoginResult.CANCEL;
			dismiss();
		}
	}

	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.us_dialog_login_process);

		result = LoginResult.CANCEL;
		cancelButton = (Button) findViewById(R.id.usButton);
		cancelButton.setOnClickListener(this);

		setOnShowListener((OnShowListener) context);
		setOnDismissListener((OnDismissListener) context);
	}

	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		loginTask.cancel(true);
	}
}
