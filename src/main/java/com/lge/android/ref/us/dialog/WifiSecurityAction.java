package com.lge.android.ref.us.dialog;

/**
 * Choice made in WifiSecurityDialog: connect with the entered password or close.
 */
public enum WifiSecurityAction {
	CONNECT, CLOSE;
}
