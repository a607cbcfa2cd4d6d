/*
 * Listener BaseDialog attaches to button_ok; hands the clicked view's tag to onClickOk, which
 * passes it to DialogCallback.onOk.
 */
package com.ralrovex.android.fusion.dialog;

import android.view.View;

final class OkClickListener implements View.OnClickListener {
	
	final BaseDialog owner;

	OkClickListener(BaseDialog baseDialog) {
		owner = baseDialog;
	}

	public final void onClick(View v) {
		owner.onClickOk(v.getTag());
	}

}
