package com.ralrovex.android.smartref.foodmanager;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ralrovex.android.fusion.food.FoodItemTag;

final class FoodDetailClickListener implements OnClickListener {
	final SearchRefFood searchActivity;
	
	FoodDetailClickListener(SearchRefFood activity) {
		this.searchActivity = activity;
	}
	
	/**
	 * Opens FoodDetail for the stored entry behind the tapped result, using the ref id from its
	 * FoodItemTag tag.
	 */
	public final void onClick(View v) {
		FoodItemTag colorSpec = (FoodItemTag)v.getTag();
		
		Intent intent = new Intent(searchActivity, FoodDetail.class);
		intent.putExtra("foodmanager.sub.intent.ref.id", colorSpec.getRefId());
		searchActivity.startActivity(intent);
	}
}
