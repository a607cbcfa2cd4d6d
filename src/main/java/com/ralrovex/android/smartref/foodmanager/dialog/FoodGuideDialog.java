/*
 * Shows the guide entry for one food, chosen by the id and category given at construction.
 * onCreate sets the layout, looks the food up in a FoodTable and fills the name, ripening, storage
 * and cautions texts and the icon. When no entry is found, the views keep what the layout gives
 * them. onClickOk passes its result straight on to BaseDialog.
 */
package com.ralrovex.android.smartref.foodmanager.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovex.android.fusion.dialog.BaseDialog;
import com.ralrovex.android.fusion.food.FoodEntry;
import com.ralrovex.android.fusion.food.FoodIcons;
import com.ralrovex.android.fusion.food.FoodTable;
import com.ralrovex.android.smartref.us.mp2012.R;

public final class FoodGuideDialog extends BaseDialog {

    private int foodId;
    private int foodCategory;
    
    public FoodGuideDialog(Context context, int id, int category) {
        super(context);
        foodId = id;
        foodCategory = category;
    }

    @Override
    protected final void onClickOk(Object result) {
        super.onClickOk(result);
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_food_guide);
        super.onCreate(savedInstanceState);
        
        // A new FoodTable is built on every create; the lookup takes the id first, then the
        // category.
        final FoodTable table = new FoodTable();
        final FoodEntry e = table.getFood(foodId, foodCategory);
        if (e != null) {
            ((TextView)findViewById(R.id.food_name)).setText(e.name);
            ((TextView)findViewById(R.id.room_temp)).setText(e.ripening);
            ((TextView)findViewById(R.id.ref_temp)).setText(e.storage);
            ((TextView)findViewById(R.id.special_tip)).setText(e.cautions);
            
            ((ImageView)findViewById(R.id.food_image)).setBackgroundDrawable(FoodIcons.getIconDrawable(getContext(), foodCategory, foodId));
        }
    }
}
