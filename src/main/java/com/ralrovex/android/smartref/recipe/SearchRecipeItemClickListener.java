/*
 * Sends a tapped search result to the activity's oven or plain recipe detail screen, based on the
 * row view's Boolean tag. The tag must be set, because unboxing a null tag throws an exception.
 */
package com.ralrovex.android.smartref.recipe;

import android.view.View;
import android.widget.AdapterView;

final class SearchRecipeItemClickListener implements AdapterView.OnItemClickListener {
	final SearchRecipeActivity activity;
	
	SearchRecipeItemClickListener(SearchRecipeActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long index) {
		
		boolean isOvenRadecpe = ((Boolean) view.getTag());
		
		if(isOvenRadecpe) {
			activity.openOvenRecipeDetail(index);
		} else {
			activity.openRecipeDetail(index);
		}
	
	}

}
