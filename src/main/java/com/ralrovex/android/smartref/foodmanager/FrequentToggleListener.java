/*
 * Toggles the checkbox within a tapped FrequentList row, located by
 * SelectableGridAdapter.findCheckBox. If none is found the tap is ignored, and the stored activity
 * is never read.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.view.View;
import android.view.View.OnClickListener;

import com.ralrovex.android.fusion.adapter.SelectableGridAdapter;
import com.ralrovex.android.fusion.view.FusionCheckBox;

final class FrequentToggleListener implements OnClickListener {
	final FrequentList frequentList;
	
	FrequentToggleListener(FrequentList frequentList) {
		this.frequentList = frequentList;
	}
	
	public final void onClick(View view) {
		FusionCheckBox checkbox = SelectableGridAdapter.findCheckBox(view);
		if (checkbox != null) {
			checkbox.toggle();
		}
	}
}
