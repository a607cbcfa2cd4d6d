/*
 * Called by TimeoutHandler when a CancellableProgressDialog timeout expires; the dialog is not
 * dismissed by itself in that case.
 */
package com.ralrovex.android.fusion.dialog;

public interface TimeoutCallback {
	void onTimeout();
}
