/*
 * Defines three fixed outcome constants: CANCEL, SUCCESS and FAIL.
 */
package com.lge.android.ref.us.dialog;

public enum SyncResult {
    CANCEL, SUCCESS, FAIL
}
