/*
 * Lists foods by id so their expiry dates can be changed, and saves them when OK is pressed.
 * loadItems reads each food from the database into an ExpireDateAdapter shown in the dialog's list
 * view. onClickOk writes every non-null adapter item back inside one transaction and hands the
 * summed update results to BaseDialog. loadItems needs the list view from the layout set in
 * onCreate, and it must run before OK because onClickOk reads the adapter.
 */
package com.ralrovex.android.smartref.foodmanager.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.ralrovex.android.fusion.adapter.ExpireDateAdapter;
import com.ralrovex.android.fusion.dialog.BaseDialog;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.fusion.food.RefFoodEntry;
import com.ralrovex.android.smartref.us.mp2012.R;

public final class ChangeExpireDateDialog extends BaseDialog {

    private ListView listView = null;
    private ExpireDateAdapter adapter = null;
    
    public ChangeExpireDateDialog(Context context) {
        super(context);
    }

    public final void loadItems(Integer[] ids) {
        // The list view is looked up on the first load and reused on later loads.
        if (listView == null) {
            listView = (ListView)findViewById(R.id.listview);
        }
        
        final FoodDatabase db = new FoodDatabase(getContext());
        // The array keeps the order of ids, one entry per id.
        final RefFoodEntry[] foods = new RefFoodEntry[ids.length];
        int i;
        for (i = 0; i < ids.length; i++) {
            foods[i] = db.getRefFood(ids[i]);
        }
        db.close();
        
        // Each load replaces the adapter, so OK saves only the most recent set of foods.
        adapter = new ExpireDateAdapter(getContext(), foods);
        listView.setAdapter(adapter);
    }
    
    @Override
    protected final void onClickOk(Object object) {
        int i, count;
        
        count = adapter.getCount();
        final FoodDatabase db = new FoodDatabase(getContext());
        db.beginTransaction();
        int results = 0;
        for (i = 0; i < count; i++) {
            final RefFoodEntry e = (RefFoodEntry)adapter.getItem(i);
            // Null items are skipped rather than written.
            if (e != null) {
                // The values returned by updateRefFood are added up and become the dialog's result
                // object.
                results += db.updateRefFood(e);
            }
        }
        db.endTransaction(true);
        db.close();
        
        super.onClickOk(results);
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_change_expire_date);
        super.onCreate(savedInstanceState);
    }
}
