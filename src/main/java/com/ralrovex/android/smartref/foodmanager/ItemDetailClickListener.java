package com.ralrovex.android.smartref.foodmanager;

import android.content.Intent;
import android.view.View;

import com.ralrovex.android.fusion.food.FoodItemTag;

final class ItemDetailClickListener implements View.OnClickListener {
    final FoodManagerSub sub;
    
    ItemDetailClickListener(FoodManagerSub sub) {
        this.sub = sub;
    }
    
    @Override
    public final void onClick(View v) {
        // Each item view's tag must be a FoodItemTag, and its ref id picks the food. 50 is the
        // request code for the result.
        final FoodItemTag col = (FoodItemTag) v.getTag();
        final Intent i = new Intent(sub, FoodDetail.class);
        i.putExtra("foodmanager.sub.intent.ref.id", col.getRefId());
        sub.startActivityForResult(i, 50);
    }
}
