/*
 * Shows a fixed grid of thirteen icons from FoodIcons category 14 and lets the user choose one.
 * Slot i gets icon number i + 1, both as its picture and as an Integer tag, and every slot shares
 * one IconChoiceListener. FoodDetail opens this screen with request code 1000 and reads the choice
 * from the "intent.food.icon.id" extra.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.food.FoodIcons;
import com.ralrovex.android.smartref.us.mp2012.R;

public class ChangeFoodIcon extends BaseActivity {
    
    /**
     * Parallel to itemImageIds: both hold thirteen ids, and index i in each is the same slot.
     */
    private static final int[] itemIds = { R.id.item1, R.id.item2, R.id.item3, R.id.item4,
        R.id.item5, R.id.item6, R.id.item7, R.id.item8, R.id.item9,
        R.id.item10, R.id.item11, R.id.item12, R.id.item13 };
    
    private static final int[] itemImageIds = { R.id.item_image1, R.id.item_image2, R.id.item_image3, R.id.item_image4,
        R.id.item_image5, R.id.item_image6, R.id.item_image7, R.id.item_image8, R.id.item_image9,
        R.id.item_image10, R.id.item_image11, R.id.item_image12, R.id.item_image13 };
    
    View.OnClickListener clickListener = new IconChoiceListener(this);
    
    public void onClickCancel(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.change_food_icon);
        super.onCreate(savedInstanceState);
        setButton2Gone(true);
        
        AssetManager assets = getAssets();
        for (int i = 0; i < itemImageIds.length; ++i) {
            ImageView iv = (ImageView) findViewById(itemImageIds[i]);
            iv.setBackgroundDrawable(FoodIcons.getIcon(assets, 14, i + 1));
        }
        
        for (int i = 0; i < itemIds.length; ++i) {
            View v = findViewById(itemIds[i]);
            // The tag is the 1-based icon number, matching the icon drawn in that slot; for
            // example, item1 gets 1 and item13 gets 13.
            v.setTag(new Integer(i + 1));
            v.setOnClickListener(clickListener);
        }
    }
}
