/*
 * Outcomes of the activation request, read back through ActivateDialog.getResult.
 */
package com.lge.android.ref.us.dialog;

public enum ActivationResult
{
	CANCEL,
	SUCCESS,
	FAIL,
	REGISTERED
};
