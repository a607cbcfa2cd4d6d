package com.ralrovex.android.smartref.foodmanager;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ralrovex.android.fusion.food.FoodItemTag;

/**
 * Opens CategorySubList for the tapped category with request code 1. The view tag must be a
 * FoodItemTag.
 */
final class CategoryClickListener implements OnClickListener {
	final CategoryList activity;
	
	CategoryClickListener(CategoryList activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		FoodItemTag colorSpec = (FoodItemTag)v.getTag();
		
		Intent intent = new Intent(activity, CategorySubList.class);
		intent.putExtra("category.id", new Integer(colorSpec.getCategoryId()));
		activity.startActivityForResult(intent, 1);
	}
}
