/*
 * Resets HomeLED's login/logout button to the login label and opens IntroRegisteredLogin using
 * HomeLED's context field. It then finishes HomeLED so the home screen is not left behind.
 */
package com.lge.android.ref.us.activity;

import android.content.Intent;

import com.ralrovex.android.smartref.us.mp2012.R;

final class LoginRedirectTask implements Runnable {
	final HomeLED homeLed;

	LoginRedirectTask(HomeLED homeLed) {
		this.homeLed = homeLed;
	}

	@Override
	public void run() {
		homeLed.loginLogoutButton.setText(R.string.login);
		Intent logonIntent = new Intent(homeLed.context, IntroRegisteredLogin.class);
    	homeLed.startActivity(logonIntent);
		homeLed.finish();
	}
}
