/*
 * Outcome an EnergyDataLoader writes to its dialog: cancelled or demo, failed fetch, or success.
 */
package com.lge.android.ref.us.dialog;

public enum TaskResult {
	CANCEL, FAIL, SUCCESS;
}
