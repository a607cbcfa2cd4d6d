/*
 * Success callback for the login request: when Login was opened only to sign in, it returns
 * RESULT_OK and closes; otherwise it calls login.restore().
 */
package com.ralrovex.android.smartref.login;

import android.app.Activity;

import com.ralrovex.android.fusion.util.LoginListener;

final class LoginCallback implements LoginListener {
    final Login login;

    LoginCallback(Login login) {
        this.login = login;
    }

    @Override
    public final void onSuccess() {
        if (login.finishAfterLogin) {
            login.setResult(Activity.RESULT_OK);
            login.finish();
        } else {
            login.restore();
        }
    }
}
