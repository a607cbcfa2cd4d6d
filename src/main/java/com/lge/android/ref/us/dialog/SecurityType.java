/*
 * Security types picked in AddNetworkDialog; CANCEL marks that the user backed out rather than a
 * real type.
 */
package com.lge.android.ref.us.dialog;

public enum SecurityType
{
	CANCEL,
	OPEN,
	WEP,
	PSK
};
