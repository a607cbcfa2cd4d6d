/*
 * No-argument callback that GuideDialog's OK button calls. GuideDismissListener and
 * RemoveDialogListener implement it.
 */
package com.ralrovex.android.smartref.phototransfer;

public interface DismissListener {

	public abstract void onDismiss();
	
}
