/*
 * Searches stored foods live as the user types, through KeywordWatcher, and opens FoodDetail for a
 * tapped result instead of returning an id. It reuses SearchKeyboardList's fields and subtitle
 * logic and overrides searchFoods to use searchRefFood with a LocationTextAdapter. The last
 * keyword is kept so onResume can re-run that search each time the screen comes back.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.ralrovex.android.fusion.adapter.LocationTextAdapter;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.smartref.us.mp2012.R;

public class SearchRefFood extends SearchKeyboardList {
	/**
	 * Stays null until the first non-blank search. KeywordWatcher and searchFoods set it.
	 */
	String lastKeyword = null; 
	
	OnClickListener foodDetailListener = new FoodDetailClickListener(this);

	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
		
		findViewById(R.id.layout_menu).setVisibility(View.GONE);
		
		keywordInput.addTextChangedListener(new KeywordWatcher(this));
    }

	@Override
	protected void onResume() {
		super.onResume();
		// A rebuild happens only after a previous search. listView is set by then, because each
		// path that sets lastKeyword looks up listView first.
		if (lastKeyword != null) {
			FoodDatabase fdb = new FoodDatabase(getApplicationContext());
			if (cursor != null) {
				cursor.close();
			}
			cursor = fdb.searchRefFood(lastKeyword);
			adapter = new LocationTextAdapter(getApplicationContext(), cursor);
			adapter.setClickListeners(new OnClickListener[]{foodDetailListener});
			listView.setAdapter(adapter);
			showLoadingDialog();
			fdb.close();
		}
	}
	
	@Override
	protected final void searchFoods(String keyword) {
		if (listView == null) {
			listView = (ListView)findViewById(R.id.listview_food);
		}
		
		FoodDatabase fdb = new FoodDatabase(getApplicationContext());
		if (cursor != null) {
			cursor.close();
		}
		cursor = fdb.searchRefFood(keyword);

		adapter = new LocationTextAdapter(getApplicationContext(), cursor);
		adapter.setClickListeners(new OnClickListener[]{foodDetailListener});
		
		listView.setAdapter(adapter);
		
		showLoadingDialog();
		
		InputMethodManager inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(findViewById(R.id.input_keyword).getWindowToken(), 0);
		
		fdb.close();
		
		lastKeyword = keyword;
	}
}
