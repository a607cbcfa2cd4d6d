/*
 * Runs a live search in SearchRefFood after each text change. It reads the keyword field and
 * closes the previous cursor. Blank input clears the list; otherwise it installs a new
 * LocationTextAdapter over searchRefFood results. It then refreshes the result-count subtitle. It
 * writes the activity's listView, cursor, adapter and lastKeyword fields, which
 * SearchRefFood.onResume reuses.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovex.android.fusion.adapter.LocationTextAdapter;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.smartref.us.mp2012.R;

final class KeywordWatcher implements TextWatcher {
	final SearchRefFood searchActivity;
	
	KeywordWatcher(SearchRefFood activity) {
		this.searchActivity = activity;
	}
	
	public final void afterTextChanged(Editable s) {
		TextView keywordInput = (TextView)searchActivity.findViewById(R.id.input_keyword);
		String k = keywordInput.getText().toString();
		
		// The list view is looked up lazily on the first change.
		if (searchActivity.listView == null) {
			searchActivity.listView = (ListView)searchActivity.findViewById(R.id.listview_food);
		}
		
		if (searchActivity.cursor != null) {
			searchActivity.cursor.close();
		}
		
		// Whitespace-only text counts as empty. cursor is set to null so showLoadingDialog reports
		// no results.
		if (k == null || k.length() == 0 || k.trim().length() == 0) {
			searchActivity.listView.setAdapter(null);
			searchActivity.cursor = null;
		} else {
			FoodDatabase fdb = new FoodDatabase(searchActivity.getApplicationContext());
			searchActivity.cursor = fdb.searchRefFood(k);
			searchActivity.adapter = new LocationTextAdapter(searchActivity.getApplicationContext(), searchActivity.cursor);
			searchActivity.adapter.setClickListeners(new OnClickListener[]{searchActivity.foodDetailListener});
			
			searchActivity.listView.setAdapter(searchActivity.adapter);
			
			fdb.close();
			
			// Only non-blank keywords are recorded, so clearing the field keeps the previous
			// keyword for onResume to re-run.
			searchActivity.lastKeyword = k;
		}
		
		searchActivity.showLoadingDialog();
	}
	
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
