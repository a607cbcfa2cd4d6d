/*
 * Item click handler that passes the tapped gallery position to HomeLED.navigateTo and ignores the
 * view and the row id.
 */
package com.lge.android.ref.us.activity;

import android.view.View;
import android.widget.AdapterView;

final class GalleryClickListener implements AdapterView.OnItemClickListener 
{
	final HomeLED home;

	GalleryClickListener(HomeLED home) {
		this.home = home;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		this.home.navigateTo(position);
	}
}
