/*
 * Outcomes of the Wi-Fi connection check, reported by CheckWifiDialog.getResult.
 */
package com.lge.android.ref.us.dialog;

public enum CheckWifiResult
{
	CLOSE,
	TIMEOUT,
	SUCCESS,
	FAIL,
	CANCEL
};
