/*
 * Outcome of a door-info fetch: cancelled or demo mode, failed, or succeeded.
 */
package com.lge.android.ref.us.dialog;

public enum FetchResult {
	CANCEL, FAIL, SUCCESS;
}
