/*
 * Runnable posted when a backup-and-logout ends with no session. It resets the login button text,
 * opens Login with the except_intro extra set, and finishes the home activity.
 */
package com.ralrovex.android.smartref.us.mp2012;

import android.content.Intent;

import com.ralrovex.android.smartref.login.Login;

final class LoginRedirectTask
implements Runnable {

	final SmartRefHome home;

	LoginRedirectTask(SmartRefHome smartrefhome)
    {
        home = smartrefhome;
    }

	public final void run()
    {
		home.loginLogoutButton.setText(R.string.login);
        Intent intent = new Intent(home.homeContext, Login.class);
        intent.putExtra("intent.login.except_intro", true);
		home.startActivity(intent);
		home.finish();
    }

}
