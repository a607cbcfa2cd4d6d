/*
 * Gallery selection handler that moves the selection into the middle block of the adapter's 18
 * positions. It then refreshes the adapter so the highlighted card and intro text follow the
 * selection.
 */
package com.ralrovex.android.smartref.us.mp2012;

import android.view.View;
import android.widget.AdapterView;

final class HomeItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

	final SmartRefHome home;

	HomeItemSelectedListener(SmartRefHome smartrefhome)
    {
        home = smartrefhome;
    }

	public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
		// keep the selection inside the middle copy of the repeated items
		if(i < 6)
        {
			// For example, position 3 moves to 9 and position 13 moves to 7.
			home.gallery.setSelection(i + 6);
        } else
        if(i >= 12)
        {
            int j = i - 6;
            home.gallery.setSelection(j);
        }
		// The refresh makes the gallery call getView again, which repaints the active icon and the
		// intro text.
		home.adapter.notifyDataSetChanged();
    }

	public final void onNothingSelected(AdapterView adapterview)
    {
    }

}
