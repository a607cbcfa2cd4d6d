/*
 * Maps a server error code string to a string resource id by comparing it against six fixed codes
 * in turn.
 */
package com.ralrovex.android.fusion.food;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class ErrorMessages {

	public static int getErrorMessageId(String errorCode) {

		// Retry is the default, so null, unknown or differently padded codes such as "10" all
		// yield R.string.retry.
		int message = R.string.retry;

		if ("0010".equals(errorCode)) {
			message = R.string.no_data;
		} else if ("0011".equals(errorCode)) {
			message = R.string.unauthorized;
		} else if ("0101".equals(errorCode)) {
			message = R.string.no_device;
		} else if ("0106".equals(errorCode)) {
			message = R.string.device_not_connected;
		} else if ("0201".equals(errorCode)) {
			message = R.string.login_notmatchid;
		} else if ("0202".equals(errorCode)) {
			message = R.string.login_notmatchpwd;
		}

		return message;
	}
}
