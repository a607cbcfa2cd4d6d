/*
 * Single outcome NotMatchIdDialog reports through getResult after its button dismisses.
 */
package com.lge.android.ref.us.dialog;

public enum NotMatchIdResult {
    OK
}
