/*
 * Answers from UseMobileNetworkDialog; CANCEL is also its default and the back-press value.
 */
package com.lge.android.ref.us.dialog;

public enum MobileNetworkChoice
{
	USE_NETWORK,
	CANCEL,
	SETUP
};
