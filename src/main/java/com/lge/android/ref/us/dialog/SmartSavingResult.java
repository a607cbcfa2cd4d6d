/*
 * Possible outcomes of a smart saving run, written by SmartSavingTask and read through
 * SmartSavingDialog2.
 */
package com.lge.android.ref.us.dialog;

public enum SmartSavingResult {
	CANCEL, SUCCESS, FAIL, DISCONNECT_SESSION;
}
