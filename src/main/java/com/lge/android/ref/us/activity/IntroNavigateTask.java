/*
 * Opens the registered-login intent when Intro.registeredProduct is set, and the select-model
 * intent otherwise. It then finishes Intro so that Intro leaves the back stack.
 */
package com.lge.android.ref.us.activity;

final class IntroNavigateTask implements Runnable {
	final Intro intro;

	IntroNavigateTask(Intro intro) {
		this.intro = intro;
	}

	@Override
	public void run() {
    	if (intro.registeredProduct) {
    		intro.startActivity(intro.registeredLoginIntent);
    	} else {
    		intro.startActivity(intro.selectModelIntent);
    	}
    	intro.finish();
	}
}
