/*
 * Clears IntroSelectModel.backPressedOnce when run. The runnable holds no state besides that
 * activity reference.
 */
package com.lge.android.ref.us.activity;

final class ModelFlagResetTask implements Runnable {
	final IntroSelectModel modelActivity;

	ModelFlagResetTask(IntroSelectModel modelActivity) {
		this.modelActivity = modelActivity;
	}

	@Override
	public void run() {
    	modelActivity.backPressedOnce = false;
	}
}
