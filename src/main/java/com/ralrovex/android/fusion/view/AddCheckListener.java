/*
 * Empty interface declaring no methods; MartAddCheckBox keeps a field of this type.
 */
package com.ralrovex.android.fusion.view;

public interface AddCheckListener {}
