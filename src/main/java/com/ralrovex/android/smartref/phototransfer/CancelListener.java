/*
 * Callback for a user cancel on PhotoProgressDialog, from its button or the back key.
 */
package com.ralrovex.android.smartref.phototransfer;

public interface CancelListener {
	public abstract void onCancel();
}
