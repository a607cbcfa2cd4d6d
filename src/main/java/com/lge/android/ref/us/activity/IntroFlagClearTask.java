/*
 * Sets Intro's backPressed flag to false whenever this runnable runs.
 */
package com.lge.android.ref.us.activity;

final class IntroFlagClearTask implements Runnable {
	final Intro intro;

	IntroFlagClearTask(Intro intro) {
		this.intro = intro;
	}

	@Override
	public void run() {
		intro.backPressed = false;
	}
}
