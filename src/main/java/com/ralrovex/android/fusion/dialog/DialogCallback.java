/*
 * Receives BaseDialog events: onOk with the clicked button's tag, onCancel, and onDismiss on every
 * dismiss.
 */
package com.ralrovex.android.fusion.dialog;

import android.app.Dialog;

public interface DialogCallback {
	void onCancel();
	void onOk(Dialog dialog, Object tag);
	void onDismiss();
}
