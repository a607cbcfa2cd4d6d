/*
 * The outcomes of a schedule select: PowerSavingSelectTask stores SUCCESS or FAIL.
 */
package com.lge.android.ref.us.dialog;

public enum SelectResult {
	CANCEL,
	SUCCESS,
	FAIL
}
