/*
 * Choices for a power action, with CANCEL standing for backing out of the choice.
 */
package com.lge.android.ref.us.dialog;

public enum PowerAction {
	CANCEL, AUTO, POWER, OFF
};
