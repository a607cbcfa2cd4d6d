/*
 * Activity that shows the FoodDatabase shopping list as a checkable list, where the user can add
 * foods through three picker activities, delete checked items, or move them to the refrigerator
 * (location 1) or freezer (location 2). reloadList builds a fresh cursor and CheckedStrikeAdapter
 * each time the screen resumes or a sync completes, and onPause closes that cursor. The adapter
 * reports checked counts to SelectionListener, which swaps the add bar and the selection menu
 * using the shared selectMode flag. Every picker returns under request code 1, and
 * onActivityResult inserts the returned food ids into the shopping list.
 */
package com.ralrovex.android.smartref.grocery;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.adapter.CheckedStrikeAdapter;
import com.ralrovex.android.fusion.adapter.SelectionCountListener;
import com.ralrovex.android.fusion.dialog.ButtonSelectDialog;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.fusion.util.ApplianceStrings;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.foodmanager.CategoryList;
import com.ralrovex.android.smartref.foodmanager.FrequentList;
import com.ralrovex.android.smartref.foodmanager.SearchKeyboardList;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.Arrays;

public class Grocery extends BaseActivity {
    boolean active = false;
    private ListView listView = null;
    private Cursor cursor = null;
    private CheckedStrikeAdapter adapter = null;
    /**
     * True while the selection menu is shown in place of the add bar; SelectionListener sets it
     * and hideSelectMenu clears it.
     */
    boolean selectMode = false;
    /**
     * These listeners are built once and reused by every adapter and dialog this activity creates.
     */
    private SelectionCountListener selectionListener = new SelectionListener(this);
    private View.OnClickListener checkBoxClickListener = new CheckBoxClickListener(this);
    private View.OnClickListener frequentListener = new FrequentListClickListener(this);
    private View.OnClickListener categoryListener = new CategoryClickListener(this);
    private View.OnClickListener keypadListener = new KeypadClickListener(this);
    private MenuItem.OnMenuItemClickListener sendToPhoneListener = new SendToPhoneMenuListener(this);
    private MenuItem.OnMenuItemClickListener loadFromPhoneListener = new LoadFromPhoneMenuListener(this);

    /**
     * Inserts the fridge food for each checked shopping row into the given location and reports
     * the outcome in a toast. Rows with no mapped food id are skipped. If an insert reports full
     * storage, the loop stops at once: earlier inserts stay, the list is not reloaded and the
     * checks remain.
     */
    private void sendSelectedTo(int locationId) {
	if (adapter == null)
	    return;

	FoodDatabase db = new FoodDatabase(getApplicationContext());
	Integer[] selected = adapter.getCheckedIdObjects();
	if (selected.length == 0) {
	    return;
	}

	boolean success = true;
	for (Integer id : selected) {
	    Integer foodId = db.getShoppingFoodId(id.intValue());
	    if (foodId == null)
		continue;
	    // -500 signals that the storage is full
	    if (db.insertRefFood(foodId.intValue(), locationId) == -500L) {
		success = false;
		break;
	    }
	}
	db.close();
	if (success) {
	    reloadList();
	    adapter.clearChecked();
	    
	    // Example: sending three items with location 2 picks the plural message with count 3 and
	    // the freezer label.
	    String locStr = getString(locationId == 1 ? R.string.refrigerator : R.string.freezer);
	    Toast toast = ToastHelper.makeToast(this, ApplianceStrings.getStringForCount(
		    getApplicationContext(), selected.length, R.string.noty_item_send_to_foodmanager,
		    R.string.noty_items_send_to_foodmanager, selected.length, locStr), Toast.LENGTH_SHORT);
	    toast.show();
	} else {
	    Toast toast = ToastHelper.makeToast(this, R.string.max_food, Toast.LENGTH_SHORT);
	    toast.show();
	}
    }
    
    /**
     * Closes the previous cursor before querying again, then attaches a new adapter with check
     * boxes, the row click listener and the count listener. A new adapter starts with nothing
     * checked, so the selection menu is hidden to match.
     */
    private void reloadList() {
	if (listView == null)
	    listView = (ListView)findViewById(R.id.listview_food);
	
	FoodDatabase db = new FoodDatabase(getApplicationContext());
	if (cursor != null) {
	    cursor.close();
	}
	cursor = db.queryShoppingList();
	adapter = new CheckedStrikeAdapter(getApplicationContext(), cursor);
	adapter.enableCheckBoxes();
	adapter.setClickListeners(new View.OnClickListener[] { checkBoxClickListener });
	adapter.setCountListener(selectionListener);
	listView.setAdapter(adapter);
	db.close();

	hideSelectMenu();
    }

    /**
     * The layouts are swapped only when selectMode is set, so repeated calls do nothing.
     */
    final void hideSelectMenu() {
        if (selectMode) {
            selectMode = false;
            findViewById(R.id.layout_select_menu).setVisibility(View.GONE);
            findViewById(R.id.layout_add).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onSyncComplete() {
	reloadList();
	super.onSyncComplete();
    }
    
    protected final void openFrequentList() {
        startActivityForResult(new Intent(this, FrequentList.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 is shared by the frequent, category and keypad pickers, so a result from
        // any of them arrives here as an array of food ids. The list is not reloaded here;
        // onResume, which Android calls after this method, rebuilds it.
        if (resultCode == RESULT_OK && requestCode == 1) {
            int[] extra = intent.getIntArrayExtra("foodmanager.sub.intent.food.ids");
            Arrays.toString(extra);
            FoodDatabase db = new FoodDatabase(getApplicationContext());
            for (int id : extra) {
                db.insertShoppingItem(id);
            }
            
            db.close();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
    
    public void onClickAddNewFood(View v) {
        // Labels and listeners are parallel arrays: the button at each index uses the listener at
        // the same index, so both arrays must keep the same order.
        int[] strIds = {
                R.string.frequently_used_food_item,
                R.string.food_category,
                R.string.keypad
        };
        View.OnClickListener[] listeners = {
                frequentListener,
                categoryListener,
                keypadListener
        };
        ButtonSelectDialog dialog  = new ButtonSelectDialog(this);
        dialog.show();
        dialog.hideRadios();
        dialog.addItems(strIds, listeners);
        hideSelectMenu();
    }
    
    public void onClickDelete(View v) {
	if (adapter == null) return;
	
	FoodDatabase db = new FoodDatabase(getApplicationContext());
	Integer[] selected = adapter.getCheckedIdObjects();
	if (selected.length == 0) return;
	
	for (Integer id : selected) {
	    db.deleteShoppingItem(id);
	}
	db.close();
	
	reloadList();
	Toast toast = ToastHelper.makeToast(this, ApplianceStrings.getStringForCount(getApplicationContext(),
	      selected.length, R.string.noty_item_deleted, R.string.noty_items_deleted, selected.length), Toast.LENGTH_SHORT);
	toast.show();
    }

    public void onClickSelectClearAll(View v) {
        if (adapter == null) return;
        // Acts as a toggle: with 5 rows all checked it clears them, and with 3 of 5 checked it
        // checks all.
        if (adapter.cursorCount() == adapter.getCheckedIdObjects().length) {
            adapter.clearChecked();
        } else {
            adapter.checkAll();
        }
        
    }
    
    public void onClickSendToFreezer(View v) {
	sendSelectedTo(2);
    }
    
    public void onClickSendToRefrigerator(View v) {
	sendSelectedTo(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	setContentView(R.layout.grocery);
	super.onCreate(savedInstanceState);
	setButton2Gone(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The phone backup and load entries are added only on non-LED models.
        if (!RefConfig.ledModel) {
            MenuItem item = menu.add(R.string.send_to_phone);
            item.setOnMenuItemClickListener(sendToPhoneListener);
            item = menu.add(R.string.load_from_phone);
            item.setOnMenuItemClickListener(loadFromPhoneListener);
        }
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    protected void onPause() {
	// The adapter is detached before its cursor is closed, so the list never reads from a closed
	// cursor; onResume rebuilds both.
	if (listView != null) {
	    listView.setAdapter(null);
	}
	if (cursor != null) {
	    cursor.close();
	    cursor = null;
	}
	super.onPause();
    }
    
    @Override
    protected void onResume() {
	reloadList();
	super.onResume();
    }

    protected final void openCategoryList() {
        startActivityForResult(new Intent(this, CategoryList.class), 1);
    }
    
    protected final void openKeypadList() {
        startActivityForResult(new Intent(this, SearchKeyboardList.class), 1);
    }
}
