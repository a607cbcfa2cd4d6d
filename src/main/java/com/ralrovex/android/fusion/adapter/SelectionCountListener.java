package com.ralrovex.android.fusion.adapter;

/**
	A listener for checkbox selections on a {@link SelectableGridAdapter}.
*/
public interface SelectionCountListener 
{
	/**
		Listener for changes to the number of selected items in a 
		{@link SelectableGridAdapter}.
		@param total the overall number of items
		@param count the current number of items selected
	*/
	public void onCountChanged(int total, int count);
}
