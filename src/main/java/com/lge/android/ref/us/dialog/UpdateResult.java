/*
 * The outcomes of a schedule update: PowerSavingDialog starts at CANCEL and its task stores
 * SUCCESS or FAIL.
 */
package com.lge.android.ref.us.dialog;

public enum UpdateResult {
	CANCEL,
	SUCCESS,
	FAIL
}
