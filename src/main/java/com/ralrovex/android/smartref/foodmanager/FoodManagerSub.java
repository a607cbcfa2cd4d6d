/*
 * Shows the stored foods for one location, taken from an intent extra, as an icon grid or a text
 * list, and runs the bulk actions on checked items: expiry date, location, delete and shopping
 * list. showLoadingDialog rebuilds the cursor and adapter on resume, and reloadFoods does the same
 * after edits; both close the previous cursor first. enterSelectMode swaps the add bar for the
 * selection menu, and exitSelectMode swaps it back. Add-food screens start with request code 1,
 * and onActivityResult inserts the food ids they return at this location. A collapsible panel
 * lists location-3 entries, which can be moved here.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.adapter.ExpiryIconAdapter;
import com.ralrovex.android.fusion.adapter.FoodListAdapter;
import com.ralrovex.android.fusion.adapter.FoodListAdapter2;
import com.ralrovex.android.fusion.adapter.SelectionCountListener;
import com.ralrovex.android.fusion.dialog.ButtonSelectDialog;
import com.ralrovex.android.fusion.dialog.ConfirmDialog;
import com.ralrovex.android.fusion.dialog.DialogCallback;
import com.ralrovex.android.fusion.dialog.GroceryConfirmDialog;
import com.ralrovex.android.fusion.dialog.SelectDialog;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.fusion.food.RefFoodEntry;
import com.ralrovex.android.fusion.util.ApplianceStrings;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.foodmanager.dialog.ChangeExpireDateDialog;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.Arrays;

public class FoodManagerSub extends BaseActivity {
	/**
	 * Stays -1 when no location extra was given; onResume then loads no list and sets no title.
	 */
	private int location = -1;
	private ListView listView = null;
	private Cursor cursor = null;
	private ExpiryIconAdapter adapter = null;
	/**
	 * Package-visible. enterSelectMode sets it and exitSelectMode clears it.
	 */
	boolean selectMode = false;
	
	/**
	 * Suppresses exactly one onResume refresh. onResume clears it again, so only the next resume
	 * is affected.
	 */
	private boolean skipResume = false;
	
	/**
	 * true builds an ExpiryIconAdapter and false a FoodListAdapter; onClickIconListMode flips it.
	 */
	private boolean iconListMode = true;

	private MenuItem.OnMenuItemClickListener searchMenuListener = new FoodManagerSubSearchMenuListener(this);
	private MenuItem.OnMenuItemClickListener sendToPhoneListener = new FoodManagerSubActionMenuListener(this);
	private MenuItem.OnMenuItemClickListener loadFromPhoneListener = new FoodManagerSubDeleteMenuListener(this);
	
	private OnClickListener itemClickListener = new ItemDetailClickListener(this);
	
	private SelectionCountListener checkListener = new SelectAllChangeListener(this);
	private OnClickListener frequentListener = new FoodManagerSubActionClickListener(this);
	private OnClickListener categoryListener = new OpenCategoryListener(this);
	private OnClickListener keypadListener = new OpenSearchListener(this);

	@Override
    protected void onCreate(Bundle icicle) {
        setContentView(R.layout.food_manager_sub);
        super.onCreate(icicle);
		setButton2Gone(true);
		
		Intent intent = getIntent();
		if (intent != null) {
			location = intent.getIntExtra("foodmanager.sub.intent.location", -1);
		}
    }

	@Override
	protected void onResume() {
		// When skipResume is set, the list is not requeried and the flag is reset for later
		// resumes.
		if (!skipResume) {
			if (location != -1) {
				// Despite its name, this call requeries the location's foods and installs a fresh
				// adapter; it shows no dialog.
				showLoadingDialog();
				String subLabel = ApplianceStrings.getLocationName(getApplicationContext(), location);
				setSubTitleText(subLabel);
				
				Button unspecB = (Button)findViewById(R.id.unspecified_add_to);
				if (unspecB != null) {
					// The label is formatted with the location name, for example
					// unspecified_add_to with the name returned for location 2.
					unspecB.setText(getString(R.string.unspecified_add_to, subLabel));
				}
			}
		} else {
			skipResume = false;
		}
		super.onResume();
	}
	
	@Override
	public final void onSyncComplete() {
		// After a sync the list is requeried from scratch and select mode is left.
		showLoadingDialog();
		exitSelectMode();
		super.onSyncComplete();
	}
	
	/**
	 * The caller owns foodDB and closes it afterwards. Checks are cleared before the new cursor is
	 * swapped in. adapter must already exist, which showLoadingDialog ensures on resume.
	 */
	void reloadFoods(FoodDatabase foodDB) {
		if (cursor != null) {
			cursor.close();
		}
		cursor = foodDB.queryRefFoodByLoc(location);
		adapter.clearChecked();
		adapter.changeCursor(cursor);
		exitSelectMode();
	}
	
	public void onClickChangeExpireDate(View view) {
		if (adapter != null) {
			// The result is cast to Integer[]. An empty selection does nothing.
			Integer[] ids = (Integer[])adapter.getCheckedIdObjects();
			if (ids.length != 0) {
				// The dialog is shown before loadItems is called, and the callback is attached
				// last.
				ChangeExpireDateDialog dialog = new ChangeExpireDateDialog(this);
				dialog.show();
				dialog.loadItems(ids);
				dialog.setCallback(expireDateListener);
			}
		}
	}
	
	/**
	 * This field is declared below its first use but is initialized with the other fields at
	 * construction, so it is set before any click handler runs.
	 */
	private DialogCallback expireDateListener = new ExpireDateListener(this);
	
	public void onClickChangeLocation(View view) {
		if (adapter != null) {
			Integer[] ids = (Integer[])adapter.getCheckedIdObjects();
			if (ids.length != 0) {
				// Options and listeners pair by index: refrigerator moves entries to location 1
				// and freezer to location 2.
				int[] opts = {R.string.refrigerator, R.string.freezer};
				OnClickListener[] listeners = {
						new ChangeLocationListener(this, 1, ids),
						new ChangeLocationListener(this, 2, ids)
				};
				SelectDialog dialog = new SelectDialog(this, R.drawable.popup_title_txt_location, (byte) 0);
				dialog.show();
				dialog.addItemsWithSelection(opts, listeners, location);
			}
		}
	}
	
	public void onClickAddNewFood(View view) {
		// Texts and listeners pair by index; the category and keypad entries open CategoryList and
		// SearchKeyboardList.
		int[] texts = {R.string.frequently_used_food_item, R.string.food_category, R.string.keypad};
		OnClickListener[] listeners = {frequentListener, categoryListener, keypadListener};
		
		ButtonSelectDialog dialog = new ButtonSelectDialog(this);
		dialog.show();
		dialog.hideRadios();
		dialog.addItems(texts, listeners);
	}
	
	public void onClickSelectClearAll(View view) {
		if (adapter != null) {
			// If every row is checked, the tap clears all checks; otherwise, including a partial
			// selection, it checks every row. With 0 rows the counts are equal, so it clears.
			if (adapter.cursorCount() == adapter.getCheckedIdObjects().length) {
				adapter.clearChecked();
			} else {
				adapter.checkAll();
			}
		}
	}
	
	public void onClickDelete(View view) {
		if (adapter != null) {
			// The ids go to the dialog callback. The message picks the singular or plural string
			// by count, so 1 id uses confirm_delete_food_item.
			Integer[] ids = (Integer[])adapter.getCheckedIdObjects();
			if (ids.length != 0) {
				ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.setCallback(new DeleteItemsDialogListener(this, ids));
				dialog.show();
				dialog.setMessage(ApplianceStrings.getStringForCount(getApplicationContext(), ids.length,
						R.string.confirm_delete_food_item, R.string.confirm_delete_food_items, ids.length));
			}
		}
	}
	
	public void onClickSendToShoppingList(View view) {
		if (adapter != null) {
			// There is no empty check here: with 0 ids the transaction is empty and the dialog
			// still shows a message formatted with 0.
			Integer[] ids = (Integer[])adapter.getCheckedIdObjects();
			int numItems = ids.length;
			FoodDatabase fdb = new FoodDatabase(getApplicationContext());
			fdb.beginTransaction();
			for (Integer id : ids) {
				// Each stored entry is resolved to its food id, and the food id is what gets
				// inserted as a shopping item.
				RefFoodEntry rfe = fdb.getRefFood(id);
				fdb.insertShoppingItem(rfe.getFoodId());
			}
			fdb.endTransaction(true);
			fdb.close();
			
			adapter.clearChecked();
			
			String message = ApplianceStrings.getStringForCount(getBaseContext(), numItems,
					R.string.confirm_after_add_to_shopping_list_item, R.string.confirm_after_add_to_shopping_list_items, numItems);
			
			GroceryConfirmDialog dialog = new GroceryConfirmDialog(this);
			dialog.setCallback(new GroceryDialogListener(this));
			dialog.show();
			dialog.setMessage(message);
		}
	}
	
	public void onClickIconListMode(View view) {
		// Switching style builds a new adapter through showLoadingDialog, so any checked items are
		// dropped.
		iconListMode = !iconListMode;
		
		ImageButton b = (ImageButton)findViewById(R.id.button_icon_list);
		b.setImageResource(iconListMode ? R.drawable.command2_icon_list : R.drawable.command2_icon_icon);
		
		collapseUnspecified();
		
		showLoadingDialog();
		exitSelectMode();
	}
	
	final void exitSelectMode() {
		// Does nothing when not in select mode, so it can be called unconditionally.
		if (selectMode) {
			selectMode = false;
			
			findViewById(R.id.layout_select_menu).setVisibility(View.GONE);
			findViewById(R.id.layout_add).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_unspecified).setVisibility(View.VISIBLE);
			
		}
	}
	
	protected void showLoadingDialog() {
		if (listView == null) {
			listView = (ListView)findViewById(R.id.listview_food);
		}
		
		// The database is closed after the adapter is attached; the cursor stays open for the
		// adapter until it is replaced.
		FoodDatabase fdb = new FoodDatabase(getApplicationContext());
		if (cursor != null) {
			cursor.close();
		}
		cursor = fdb.queryRefFoodByLoc(location);
		
		if (iconListMode) {
			adapter = new ExpiryIconAdapter(getApplicationContext(), cursor);
		// The icon adapter takes three listeners, all set to the same item handler; the list
		// adapter takes one.
		adapter.setClickListeners(new OnClickListener[]{itemClickListener, itemClickListener, itemClickListener});
		} else {
			adapter = new FoodListAdapter(getApplicationContext(), cursor);
			adapter.setClickListeners(new OnClickListener[]{itemClickListener});
		}
		// Every new adapter needs checkListener again, because the old adapter is discarded.
		adapter.setCountListener(checkListener);
	
		listView.setAdapter(adapter);
		
		fdb.close();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	menu.add(R.string.search).setOnMenuItemClickListener(searchMenuListener);
    	// Phone transfer items are added only when RefConfig.ledModel is false.
    	if (!RefConfig.ledModel) {
    		menu.add(R.string.send_to_phone).setOnMenuItemClickListener(sendToPhoneListener);
    		menu.add(R.string.load_from_phone).setOnMenuItemClickListener(loadFromPhoneListener);
    	}
    	
    	return super.onCreateOptionsMenu(menu);
    }
    
    protected final void openFrequentList() {
    	Intent intent = new Intent(this, FrequentList.class);
    	intent.putExtra("foodmanager.sub.intent.location", location);
    	// Request code 1 routes the returned food ids to the insert branch of onActivityResult.
    	startActivityForResult(intent, 1);
    }
    
    protected final void openCategoryList() {
    	Intent intent = new Intent(this, CategoryList.class);
    	intent.putExtra("foodmanager.sub.intent.location", location);
    	startActivityForResult(intent, 1);
    }

    protected final void openSearchList() {
    	Intent intent = new Intent(this, SearchKeyboardList.class);
    	intent.putExtra("foodmanager.sub.intent.location", location);
    	startActivityForResult(intent, 1);
    }
    
	@Override
    public void onBackPressed() {
    	// In select mode, Back clears the checks and leaves select mode instead of leaving the
    	// screen.
    	if (selectMode) {
    		if (adapter != null) {
    			adapter.clearChecked();
    		}
    		exitSelectMode();
    		return;
    	}
    	// Otherwise it starts FoodManagerMain explicitly and finishes this activity.
    	startActivity(new Intent(this, FoodManagerMain.class));
    	finish();
    }
    
	@Override
	protected void onActivityResult(int req, int result, Intent intent) {
		// Only RESULT_OK with request code 1 inserts foods. FrequentList and SearchKeyboardList
		// return their ids under this same extra.
		if (result == RESULT_OK) {
			if (req == 1) {
				int[] ids = intent.getIntArrayExtra("foodmanager.sub.intent.food.ids");
				Arrays.toString(ids);
				FoodDatabase fdb = new FoodDatabase(getApplicationContext());
				fdb.beginTransaction();
				boolean success = true;
				// All inserts share one transaction. If any insertRefFood returns -500, the loop
				// still finishes, endTransaction(false) is called and the max_food toast is shown.
				// For example, with ids {4,7,9} where 7 returns -500, 9 is still attempted.
				for (int foodId : ids) {
					if (fdb.insertRefFood(foodId, location) == -500) {
						success = false;
					}
				}
				if (!success) {
					ToastHelper.makeToast(this, R.string.max_food, Toast.LENGTH_LONG).show();
				}
				fdb.endTransaction(success);
				fdb.close();
			}
		} else if (req == 50) {
			// the next onResume keeps the current list
			skipResume = true;
		}
		super.onActivityResult(req, result, intent);
	}
	
	/**
	 * Hides the panel and restores the closed tab images only when expanded. It does not change
	 * unspecifiedExpanded.
	 */
	private void collapseUnspecified() {
		if (unspecifiedExpanded) {
			findViewById(R.id.layout_unspecified_list).setVisibility(View.GONE);
			
			View b = findViewById(R.id.tab_unspecified);
			b.setBackgroundResource(R.drawable.btn_unspecified_handle01);
			
			View arrow = findViewById(R.id.tab_unspecified_arrow);
			arrow.setBackgroundResource(R.drawable.btn_icon_unspecified_handle_up);
		}
	}
	
	/**
	 * Holds the panel's state. The cursor and adapter are rebuilt by loadUnspecified on each
	 * expand and after each move.
	 */
	private boolean unspecifiedExpanded = false;
	private Cursor unspecifiedCursor = null;
	private FoodListAdapter2 unspecifiedAdapter = null;
	private OnClickListener unspecifiedClickListener = new SelectToggleClickListener(this);
	
	public void onClickTabUnspecified(View view) {
		if (unspecifiedExpanded) {
			collapseUnspecified();
		} else {
			FoodDatabase fdb = new FoodDatabase(getApplicationContext());
			loadUnspecified(fdb);
			fdb.close();
			findViewById(R.id.layout_unspecified_list).setVisibility(View.VISIBLE);
		}
		
		// The flag flips after either branch, so it follows this tab's open or closed state.
		unspecifiedExpanded = !unspecifiedExpanded;
	}
	
	public void onClickUnspecifiedAddTo(View view) {
		if (unspecifiedAdapter != null) {
			// Checked panel entries are moved to this screen's location in one transaction. Both
			// lists are then reloaded from the same open database, which is closed last.
			Integer[] ids = (Integer[])unspecifiedAdapter.getCheckedIdObjects();
			if (ids.length != 0) {
				FoodDatabase fdb = new FoodDatabase(getApplicationContext());
				fdb.beginTransaction();
				for (int id : ids) {
					RefFoodEntry rfe = fdb.getRefFood(id);
					rfe.setLoc(location);
					fdb.updateRefFood(rfe);
				}
				fdb.endTransaction(true);
				reloadFoods(fdb);
				
				//reset the unspecified list
				loadUnspecified(fdb);
				fdb.close();
			}
		}
	}
	
	/**
	 * Requeries the unspecified entries through fdb into a new adapter for listview_unspecified.
	 */
	private void loadUnspecified(FoodDatabase fdb) {
		if (unspecifiedCursor != null) {
			unspecifiedCursor.close();
		}
		// Location 3 supplies the panel's rows, independent of this screen's location.
		unspecifiedCursor = fdb.queryRefFoodByLoc(3);
		unspecifiedAdapter = new FoodListAdapter2(getApplicationContext(), unspecifiedCursor);
		// All three listeners are the same toggle handler.
		unspecifiedAdapter.setClickListeners(new OnClickListener[]{unspecifiedClickListener, unspecifiedClickListener, unspecifiedClickListener});
		ListView unspecifiedList = (ListView)findViewById(R.id.listview_unspecified);
		unspecifiedList.setAdapter(unspecifiedAdapter);
	}
	
	protected void enterSelectMode() {
		// Hides the add bar and the unspecified panel, collapsing the panel before hiding it.
		selectMode = true;
		findViewById(R.id.layout_add).setVisibility(View.GONE);
		findViewById(R.id.layout_select_menu).setVisibility(View.VISIBLE);
		collapseUnspecified();
		findViewById(R.id.layout_unspecified).setVisibility(View.GONE);
	}
	
	// lets listeners in this package reach the protected base-activity setter
	void markBusy() {
		setBusy(true);
	}
}
