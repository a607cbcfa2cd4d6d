/*
 * Cancel listener for CancellableProgressDialog: a click on the view with id cancel_btn calls the
 * dialog's cancelCallback if set, and other views do nothing. It never dismisses, so closing is
 * left to the callback.
 */
package com.ralrovex.android.fusion.dialog;

import android.view.View;

import com.ralrovex.android.smartref.us.mp2012.R;

final class ProgressCancelListener implements View.OnClickListener {
	
	final CancellableProgressDialog owner;

	ProgressCancelListener(CancellableProgressDialog cancellableProgressDialog) {
		owner = cancellableProgressDialog;
	}

	public final void onClick(View view) {
        switch(view.getId()) {
        case R.id.cancel_btn: 
        	if (owner.cancelCallback != null) {
        		owner.cancelCallback.onCancel();
        	}
        default:
            break;
        }
    }

}
