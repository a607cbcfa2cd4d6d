package com.ralrovex.android.fusion.adapter;

/**
	Observer held by a {@link GridCursorAdapter}.
*/
public interface RowObserver 
{
}
