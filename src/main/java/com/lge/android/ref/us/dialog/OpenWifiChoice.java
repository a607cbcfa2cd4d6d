/*
 * Answers from ConnectOpenWifiDialog; CLOSE stays in place until connect is tapped.
 */
package com.lge.android.ref.us.dialog;

public enum OpenWifiChoice
{
	CONNECT,
	CLOSE
};
