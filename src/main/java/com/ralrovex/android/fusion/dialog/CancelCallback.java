/*
 * Callback run by CancellableProgressDialog on a back press or a click on its cancel button.
 */
package com.ralrovex.android.fusion.dialog;

public interface CancelCallback {
	void onCancel();
}
