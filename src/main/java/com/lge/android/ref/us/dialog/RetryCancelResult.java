/*
 * Two-way outcome, RETRY or CANCEL, with no behavior of its own.
 */
package com.lge.android.ref.us.dialog;

public enum RetryCancelResult {
    RETRY, CANCEL
}
