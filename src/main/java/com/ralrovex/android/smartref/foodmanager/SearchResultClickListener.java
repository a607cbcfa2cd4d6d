/*
 * Returns the tapped search result to the caller of SearchKeyboardList as a one-element id array
 * with RESULT_OK, then finishes the activity.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ralrovex.android.fusion.food.FoodItemTag;
import com.ralrovex.android.fusion.food.FoodDatabase;

final class SearchResultClickListener implements OnClickListener {
	final SearchKeyboardList searchList;
	
	SearchResultClickListener(SearchKeyboardList searchList) {
		this.searchList = searchList;
	}
	
	public final void onClick(View v) {
		FoodItemTag colorSpec = (FoodItemTag)v.getTag();
		
		int[] ids;
		// A food id of -1 marks a row with no existing food. A new food is inserted from the
		// searched keyword, and its returned row id is cast to int and sent back.
		if (colorSpec.getFoodId() == -1) {
			//create a new item
			FoodDatabase fdb = new FoodDatabase(searchList.getApplicationContext());
			long newId = fdb.insertFood(searchList.keyword);
			fdb.close();
			ids = new int[]{(int)newId};
		} else {
			ids = new int[]{colorSpec.getFoodId()};
		}
		
		Intent intent = new Intent();
		intent.putExtra("foodmanager.sub.intent.food.ids", ids);
		searchList.setResult(Activity.RESULT_OK, intent);
		searchList.finish();
	}
}
