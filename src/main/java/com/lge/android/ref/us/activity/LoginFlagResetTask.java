/*
 * Clears IntroRegisteredLogin.backPressedOnce when run. The flag lives on that activity, not in
 * this runnable.
 */
package com.lge.android.ref.us.activity;

final class LoginFlagResetTask implements Runnable {
	final IntroRegisteredLogin login;

	LoginFlagResetTask(IntroRegisteredLogin login) {
		this.login = login;
	}

	@Override
	public void run() {
		login.backPressedOnce = false;
	}
}
