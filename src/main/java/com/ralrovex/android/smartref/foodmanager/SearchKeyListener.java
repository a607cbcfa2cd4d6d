/*
 * Runs onClickSearch in SearchKeyboardList when the key code is Search or Enter. It always returns
 * false, so the key event stays unconsumed.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

final class SearchKeyListener implements OnKeyListener {
	final SearchKeyboardList searchList;
	
	SearchKeyListener(SearchKeyboardList searchList) {
		this.searchList = searchList;
	}
	
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
			searchList.onClickSearch(null);
		}
		return false;
	}
}
