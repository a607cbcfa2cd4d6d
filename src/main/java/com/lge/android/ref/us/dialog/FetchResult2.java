/*
 * Outcomes that PowerDataTask writes to the dialog's result.
 */
package com.lge.android.ref.us.dialog;

public enum FetchResult2 {
	CANCEL, FAIL, SUCCESS;
}
