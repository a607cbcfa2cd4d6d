/*
 * Single result value for UnauthorizedDialog, set in its onCreate.
 */
package com.lge.android.ref.us.dialog;

public enum UnauthorizedResult
{
	OK
};
