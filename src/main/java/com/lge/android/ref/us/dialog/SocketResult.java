/*
 * Outcomes of the socket exchange; DISCONNECT_SESSION marks DevState return code 102.
 */
package com.lge.android.ref.us.dialog;

public enum SocketResult {
	CANCEL, FAIL, SUCCESS, DISCONNECT_SESSION;
}
