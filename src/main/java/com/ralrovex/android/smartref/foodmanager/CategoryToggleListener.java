/*
 * Toggles the checkbox inside a tapped CategorySubList row, found through
 * SelectableGridAdapter.findCheckBox. A tap on a view where no checkbox is found is ignored, and
 * the stored activity is never read in onClick.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.view.View;
import android.view.View.OnClickListener;

import com.ralrovex.android.fusion.adapter.SelectableGridAdapter;
import com.ralrovex.android.fusion.view.FusionCheckBox;

final class CategoryToggleListener implements OnClickListener {
	final CategorySubList categoryList;
	
	CategoryToggleListener(CategorySubList categoryList) {
		this.categoryList = categoryList;
	}
	
	public final void onClick(View view) {
		FusionCheckBox checkbox = SelectableGridAdapter.findCheckBox(view);
		if (checkbox != null) {
			checkbox.toggle();
		}
	}
}
