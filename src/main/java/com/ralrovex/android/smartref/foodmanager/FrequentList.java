/*
 * Lets the user check foods from the frequently used list and returns their ids to the activity
 * that started it with request code 1. Each resume requeries the list after closing the previous
 * cursor, and each row tap toggles its checkbox through FrequentToggleListener. OK returns
 * RESULT_OK with the ids under foodmanager.sub.intent.food.ids; Cancel returns RESULT_CANCELED.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.adapter.FrequentCategorySubAdapter;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.smartref.us.mp2012.R;

public class FrequentList extends BaseActivity {
	private ListView listView = null;
	private Cursor cursor = null;
	private FrequentCategorySubAdapter adapter = null;
	private OnClickListener itemClickListener = new FrequentToggleListener(this);
	
	@Override
    protected void onCreate(Bundle icicle) {
        setContentView(R.layout.frequent_category_sub_list);
        super.onCreate(icicle);
		
		setSubTitleRes(R.string.frequently_used_food_item);
		setButton2Gone(true);
    }

	@Override
	protected void onResume() {
		if (listView == null) {
			listView = (ListView)findViewById(R.id.listview_food);
		}
		
		FoodDatabase fdb = new FoodDatabase(getApplicationContext());
		if (cursor != null) {
			cursor.close();
		}
		cursor = fdb.queryFrequentFood();
		
		// Because a new adapter is built on every resume, checks made before a pause are dropped.
		adapter = new FrequentCategorySubAdapter(getApplicationContext(), cursor);
		adapter.setClickListeners(new OnClickListener[]{itemClickListener});
	
		listView.setAdapter(adapter);
		
		// The database is closed while the cursor stays open for the adapter.
		fdb.close();
		
		super.onResume();
	}

	public void onClickOk(View view) {
		if (adapter != null) {
			int[] ids = adapter.getCheckedIds();
			// With nothing checked, OK does nothing and the screen stays open.
			if (ids == null || ids.length == 0) {
				
			} else {
				Intent intent = new Intent();
				intent.putExtra("foodmanager.sub.intent.food.ids", ids);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
	
	public void onClickCancel(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}
}
