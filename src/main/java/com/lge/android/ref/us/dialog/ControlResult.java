/*
 * Possible outcomes of a refrigerator settings run, written by RefrigeratorControlTask and read
 * through RefrigeratorProcessDialog.
 */
package com.lge.android.ref.us.dialog;

public enum ControlResult {
	CANCEL, FAIL, SUCCESS, DISCONNECT_SESSION;
}
