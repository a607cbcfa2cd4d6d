/*
 * Empty interface declaring no methods; the abstract modifier adds nothing on an interface.
 */
package com.ralrovex.android.fusion.view;

public abstract interface ExpireDateBarHook {}
