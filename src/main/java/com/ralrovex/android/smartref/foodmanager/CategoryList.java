/*
 * Lists food categories from FoodDatabase and lets the user pick food ids to hand back to the
 * caller. onResume loads the category cursor into a CategoryAdapter wired to
 * CategoryClickListener. OK returns the adapter's checked ids under the
 * "foodmanager.sub.intent.food.ids" extra, and Cancel returns RESULT_CANCELED. A RESULT_OK from a
 * child activity started with request code 1 is passed on with the same extra, so ids picked one
 * level down reach this activity's own caller.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.adapter.CategoryAdapter;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.smartref.us.mp2012.R;

public class CategoryList extends BaseActivity {
    
    private ListView listView = null;
    private Cursor cursor = null;
    private CategoryAdapter adapter = null;
    
    private View.OnClickListener clickListener = new CategoryClickListener(this);
    
    public void onClickCancel(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onClickOk(View v) {
        // With no adapter yet, or nothing checked, the tap does nothing and the screen stays open.
        if (adapter != null) {
            int[] ids = adapter.getCheckedIds();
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
        setContentView(R.layout.category_list);
        super.onCreate(savedInstanceState);
        setSubTitleRes(R.string.category);
        setButton2Gone(true);
    }

    @Override
    protected void onResume() {
        if (listView == null) {
            listView = (ListView) findViewById(R.id.listview_food);
        }
        
        FoodDatabase fdb = new FoodDatabase(getApplicationContext());
        
        // Each resume builds a fresh cursor, so the old one is closed first to keep repeated
        // resumes from leaving cursors open.
        if (cursor != null) {
            cursor.close();
        }
        
        cursor = fdb.queryCategories();
        adapter = new CategoryAdapter(getApplicationContext(), cursor);
        adapter.setClickListeners(new View.OnClickListener[] { clickListener });
        listView.setAdapter(adapter);
        
        fdb.close();
        super.onResume();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result finishes this screen, but only request code 1 sets a result carrying ids.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                int[] ids = data.getIntArrayExtra("foodmanager.sub.intent.food.ids");
                Intent i = new Intent();
                i.putExtra("foodmanager.sub.intent.food.ids", ids);
                setResult(RESULT_OK, i);
            }
            finish();
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
}
