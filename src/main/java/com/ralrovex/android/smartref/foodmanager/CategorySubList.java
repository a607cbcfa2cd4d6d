/*
 * Shows the foods of one category, chosen by the "category.id" intent extra, and returns the
 * checked food ids. onCreate reads the id, and onResume titles the screen with the category name.
 * onResume also loads that category's foods into a FrequentCategorySubAdapter wired to
 * CategoryToggleListener. OK returns the checked ids as RESULT_OK under
 * "foodmanager.sub.intent.food.ids", the same key CategoryList passes on for request code 1.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.adapter.FrequentCategorySubAdapter;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.smartref.us.mp2012.R;

// Show the food items for the given category
public class CategorySubList extends BaseActivity {
    
    /**
     * Stays -1 when the intent or its "category.id" extra is missing, and the name and food
     * queries then run with -1.
     */
    private int categoryId = -1;
    private ListView listView = null;
    private Cursor cursor = null;
    private FrequentCategorySubAdapter adapter = null;
    
    private View.OnClickListener clickListener = new CategoryToggleListener(this);
    
    public void onClickCancel(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onClickOk(View v) {
        if (adapter != null) {
            int[] ids = adapter.getCheckedIds();
            // Nothing is returned while no food is checked, and the screen stays open.
            if (ids != null && ids.length != 0) {
                Intent i = new Intent();
                i.putExtra("foodmanager.sub.intent.food.ids", ids);
                setResult(RESULT_OK, i);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.frequent_category_sub_list);
        super.onCreate(savedInstanceState);
        setSubTitleRes(R.string.refrigerator);
        setButton2Gone(true);
 
        Intent i = getIntent();
        if (i != null) {
             this.categoryId = i.getIntExtra("category.id", -1);
        }
    }

    @Override
    protected void onResume() {
        if (listView == null) {
            listView = (ListView) findViewById(R.id.listview_food);
        }
        
        FoodDatabase fdb = new FoodDatabase(getApplicationContext());
        
        // Replaces the refrigerator subtitle set in onCreate with the category's name on every
        // resume.
        setSubTitleText(fdb.getCategoryName(categoryId));
        
        // Closes the last cursor before it is replaced on a repeated resume.
        if (cursor != null) {
            cursor.close();
        }
        
        cursor = fdb.queryFoodByCategory(categoryId);
        adapter = new FrequentCategorySubAdapter(getApplicationContext(), cursor);
        adapter.setClickListeners(new View.OnClickListener[] { clickListener });
        listView.setAdapter(adapter);
        
        fdb.close();
        super.onResume();
    }
}
