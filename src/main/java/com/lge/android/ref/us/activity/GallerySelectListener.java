/*
 * Selection handler for HomeLED's gallery that keeps the selected position in the 6 to 11 band and
 * tells the adapter to redraw after every selection.
 */
package com.lge.android.ref.us.activity;

import android.view.View;
import android.widget.AdapterView;

final class GallerySelectListener implements AdapterView.OnItemSelectedListener 
{
	final HomeLED home;

	GallerySelectListener(HomeLED home) 
	{
		this.home = home;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	{
		// Positions below 6 move up six and positions 12 or above move down six, so 3 becomes 9
		// and 14 becomes 8.
		if(position < 6) 
		{
			this.home.gallery.setSelection(position + 6);
		} 
		else if(position >= 12) 
		{
			this.home.gallery.setSelection(position - 6);
		}

		this.home.galleryAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) 
	{
	}
}
