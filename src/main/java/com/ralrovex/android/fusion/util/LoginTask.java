/*
 * Performs a user login off the UI thread and reacts to the server's answer on the UI thread.
 * doInBackground unpacks six positional parameters: activity, progress dialog, user id, password,
 * auto-login flag and listener. It logs in through the Application object, stores a non-null reply
 * as the current user and returns the HTTP success flag. onPostExecute reads the reply and
 * credentials saved in fields during the background phase and branches on the return code. It
 * dismisses the dialog in every branch.
 */
package com.ralrovex.android.fusion.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ralrovex.android.fusion.dialog.ProgressDialog2;
import com.ralrovex.android.fusion.food.ErrorMessages;
import com.ralrovex.android.fusion.food.ServerReply;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;

public final class LoginTask extends AsyncTask<Object, Boolean, Boolean> {
    private ProgressDialog2 dialog;
    private ConnectionUtil connection;
    private ServerReply response = null;
    private LoginListener listener;
    private String userId;
    private String password;
    private Activity activity;
    /**
     * Supplies the dialog key listener and the session renewal; it is passed on to any retry task.
     */
    final ConnectionUtil util;

    public LoginTask(ConnectionUtil util) {
        this.util = util;
    }

    @Override
    protected final Boolean doInBackground(Object... params) {
        Boolean result = false;
        int argCount = params.length;
        // The activity and dialog are read whenever at least two arguments exist, so the
        // wrong-count branch can still dismiss the dialog and show a toast.
        if (2 <= argCount) {
            this.activity = (Activity) params[0];
            this.dialog = (ProgressDialog2) params[1];
        }
        // Any count other than six returns false without contacting the server, and onPostExecute
        // then reports a login failure.
        if (argCount != 6) {
            this.dialog.dismiss();
            ToastHelper.makeToast(this.activity, R.string.login_null, Toast.LENGTH_SHORT).show();
        } else {
            this.userId = (String) params[2];
            this.password = (String) params[3];
            Boolean autoLogin = (Boolean) params[4];
            this.listener = (LoginListener) params[5];
            // The application object must be a ConnectionUtil; any other Application subclass
            // makes this cast throw.
            this.connection = (ConnectionUtil) this.activity.getApplication();
            this.dialog.setOnKeyListener(this.util.keyListener);
            this.response = this.connection.login(this.userId, this.password,
                    autoLogin.booleanValue());
            // A null reply leaves the current user unchanged, while the result still comes from
            // isHttpSuccess.
            if (this.response != null) {
                this.connection.setCurrentUser(this.response);
            }
            result = Boolean.valueOf(this.connection.isHttpSuccess());
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        Boolean httpSuccess = result;
        // Both checks are needed, because a successful HTTP status can arrive with no parsed
        // reply.
        if (httpSuccess && this.response != null) {
            // Dispatches on getReturnCode: "0000", "0001" and "0004" each have a branch, and every
            // other code goes to ErrorMessages.
            if ("0000".equals(this.response.getReturnCode())) {
                this.dialog.dismiss();
                if (this.listener != null) {
                    this.listener.onSuccess();
                }
                // renewSession runs on a new thread so it does not block the UI thread that runs
                // onPostExecute.
                new Thread(new ReloginRunnable(this)).start();
            } else if ("0001".equals(this.response.getReturnCode())) {
                this.dialog.dismiss();
                ToastHelper.makeToast(this.activity, R.string.login_notmatch, Toast.LENGTH_SHORT).show();
            } else if ("0004".equals(this.response.getReturnCode())) {
                this.dialog.dismiss();
                // A task instance can execute only once, so the retry builds a new one with the
                // same dialog, credentials and listener, and with auto-login forced to true.
                new LoginTask(this.util)
                        .execute(this.activity, this.dialog, this.userId, this.password,
                                Boolean.valueOf(true), this.listener);
            } else {
                this.dialog.dismiss();
                ToastHelper.makeToast(this.activity,
                        ErrorMessages.getErrorMessageId(this.response.getReturnCode()), Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            // Reached when the HTTP call failed or no reply was parsed, and it shows one generic
            // failure message.
            this.dialog.dismiss();
            ToastHelper.makeToast(this.activity, R.string.login_failed, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
