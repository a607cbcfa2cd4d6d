/*
 * Empty interface with no methods, used as the type of ConnServiceUtil's stateCallback field.
 */
package com.ralrovex.android.fusion.util;

public abstract interface ConnectionCallback {
}
