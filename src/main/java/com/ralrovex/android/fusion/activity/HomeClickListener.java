/*
 * Click listener for the title-bar home button that passes every click to the activity's
 * onClickHome.
 */
package com.ralrovex.android.fusion.activity;

import android.view.View;

final class HomeClickListener implements View.OnClickListener {

    private final BaseActivity activity;

    HomeClickListener(BaseActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
	activity.onClickHome(v);
    }
}
