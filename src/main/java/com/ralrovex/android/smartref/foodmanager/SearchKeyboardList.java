/*
 * Searches foods by a typed keyword and returns the chosen food's id to the activity that started
 * it with request code 1. A search runs on the Search or Enter key through onClickSearch, which
 * ignores blank input. searchFoods replaces the cursor and adapter, sets the subtitle from the
 * result count and hides the soft keyboard. A tapped result goes to SearchResultClickListener,
 * which reads the stored keyword when it must create a new food. SearchRefFood extends this class
 * and overrides searchFoods.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.adapter.LocationSearchAdapter;
import com.ralrovex.android.fusion.adapter.SelectableGridAdapter;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.smartref.us.mp2012.R;

public class SearchKeyboardList extends BaseActivity {
	protected EditText keywordInput = null;
	protected ListView listView = null;
	protected Cursor cursor = null;
	protected SelectableGridAdapter adapter = null;
	/**
	 * Holds the last searched keyword. SearchResultClickListener reads it to create a new food.
	 */
	String keyword = null;
	
	@Override
    protected void onCreate(Bundle icicle) {
        setContentView(R.layout.food_search_list);
        super.onCreate(icicle);
		
		findViewById(R.id.layout_menu).setVisibility(View.GONE);
		
		// This runs before any search, so cursor is null and the subtitle shows the no-result
		// text.
		showLoadingDialog();
		
		setButton2Gone(true);
		
		keywordInput = (EditText)findViewById(R.id.input_keyword);
		keywordInput.setOnKeyListener(new SearchKeyListener(this));
    }

	@Override
	protected void onResume() {
		super.onResume();
	}

	protected void searchFoods(String keyword) {
		if (listView == null) {
			listView = (ListView)findViewById(R.id.listview_food);
		}
		
		FoodDatabase fdb = new FoodDatabase(getApplicationContext());
		if (cursor != null) {
			cursor.close();
		}
		// The keyword is stored together with the query, so a result tap uses exactly the text
		// that was searched.
		this.keyword = keyword;
		cursor = fdb.searchFoodByKeyword(keyword);

		adapter = new LocationSearchAdapter(getApplicationContext(), cursor);
		adapter.setClickListeners(new OnClickListener[]{resultClickListener});
		
		listView.setAdapter(adapter);
		
		showLoadingDialog();
		
		InputMethodManager inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(findViewById(R.id.input_keyword).getWindowToken(), 0);
		
		fdb.close();
	}
	
	protected OnClickListener resultClickListener = new SearchResultClickListener(this);
	
	public void onClickSearch(View view) {
		TextView keywordInput = (TextView)findViewById(R.id.input_keyword);
		String k = keywordInput.getText().toString();
		if (k == null || k.length() == 0 || k.trim().length() == 0) {
			
		} else {
			searchFoods(k);
		}
	}
	
	protected final void showLoadingDialog() {
		// Picks the subtitle by count: 0 gives search_food_no_result, 1 the singular string and 2
		// or more the plural string. Each string is formatted with the count.
		int numItems = 0;
		if (cursor != null) {
			numItems = cursor.getCount();
		}
		Context ctx = getApplicationContext();
		Object[] args = {new Integer(numItems)};
		setSubTitleText((numItems == 0 ? ctx.getString(R.string.search_food_no_result) : (1 < numItems ?
				ctx.getString(R.string.search_food_items_result, args) :
			    ctx.getString(R.string.search_food_item_result, args))
		));
	}
}
