/*
 * Answers from TimeoutDialog; CANCEL is also its default after onCreate.
 */
package com.lge.android.ref.us.dialog;

public enum TimeoutResult
{
	RETRY,
	CANCEL
};
