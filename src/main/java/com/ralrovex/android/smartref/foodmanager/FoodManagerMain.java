/*
 * Main food-manager screen: shows overdue and total counts for locations 1, 2 and 3, whose views
 * and buttons are named refrigerator, freezer and unspecified, and adds foods to location 3.
 * refreshAll fills the counts on resume and after a sync. FrequentList, CategoryList and
 * SearchKeyboardList are all opened with request code 1. Any ids they return are inserted into
 * location 3 in one database transaction, and the counts are then redrawn. Each location button
 * opens FoodManagerSub for its location and finishes this screen.
 */
package com.ralrovex.android.smartref.foodmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.fusion.dialog.ButtonSelectDialog;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.sql.Date;
import java.util.Arrays;

public class FoodManagerMain extends BaseActivity {
    
    private MenuItem.OnMenuItemClickListener searchListener = new FoodManagerSearchMenuListener(this);
    private MenuItem.OnMenuItemClickListener sendToPhoneListener = new FoodManagerActionMenuListener(this);
    private MenuItem.OnMenuItemClickListener loadFromPhoneListener = new FoodManagerSortMenuListener(this);
    private View.OnClickListener addFrequentListener = new FoodManagerRefreshClickListener(this);
    private View.OnClickListener addCategoryListener = new FoodManagerActionOneClickListener(this);
    private View.OnClickListener addKeypadListener = new FoodManagerActionTwoClickListener(this);
    
    /**
     * Uses the given database when one is passed, as onActivityResult does inside its transaction.
     * Otherwise it opens one and closes it again, so it never closes a connection its caller owns.
     */
    private void refreshAll(FoodDatabase fdb) {
        boolean disconnect = false;
        if (fdb == null) {
            fdb = new FoodDatabase(getApplicationContext());
            disconnect = true;
        }
        
        updateCounts(fdb, R.id.overdue_refrigerator, R.id.all_refrigerator, 1);
        updateCounts(fdb, R.id.overdue_freezer, R.id.all_freezer, 2);
        updateCounts(fdb, R.id.overdue_unspecified, R.id.all_unspecified, 3);
        
        if (disconnect) {
            fdb.close();
        }
    }
    
    /**
     * id1 gets the number of expired foods at loc, and id2 gets the total there, prefixed with a
     * slash. Both are padded to three digits, so 7 gives "007", 42 gives "/042" and 123 stays
     * "123". Views that are not found are skipped.
     */
    private void updateCounts(FoodDatabase fdb, int id1, int id2, int loc) {
        if (fdb != null) {
            // java.sql.Date.toString gives today's date as yyyy-mm-dd, which is passed to the
            // expired-food count.
            String dcString = new Date(System.currentTimeMillis()).toString();
            int expired = fdb.countExpiredRefFood(loc, dcString);
            int inside = fdb.countRefFoodInLoc(loc);
            
            TextView tv1 = (TextView) findViewById(id1);
            if (tv1 != null) {
                tv1.setText(expired < 10 ?
                        ("00" + Integer.toString(expired)) : expired < 100 ?
                        ("0" + Integer.toString(expired)) :
                        Integer.toString(expired));
            }
            
            TextView tv2 = (TextView) findViewById(id2);
            if (tv2 != null) {
                tv2.setText("/" + (inside < 10 ?
                        ("00" + Integer.toString(inside)) : inside < 100 ?
                        ("0" + Integer.toString(inside)) :
                        Integer.toString(inside)));
            }
        }
    }
    
    @Override
    public final void onSyncComplete() {
        refreshAll(null);
        super.onSyncComplete();
    }
    
    /**
     * Opens FrequentList for location 3 with request code 1, the same code as openCategoryList and
     * openSearchKeyboard, so onActivityResult treats all three results alike.
     */
    protected final void showLoadingDialog() {
        Intent i = new Intent(this, FrequentList.class);
        i.putExtra("foodmanager.sub.intent.location", 3);
        startActivityForResult(i, 1);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                int[] ids = data.getIntArrayExtra("foodmanager.sub.intent.food.ids");
                Arrays.toString(ids);
                
                FoodDatabase fdb = new FoodDatabase(getApplicationContext());
                // All inserts share one transaction, and ok, which is passed to endTransaction,
                // records whether any insert returned -500.
                fdb.beginTransaction();
                
                boolean ok = true;
                for (int i = 0; i < ids.length; ++i) {
                    // -500 marks a failed insert and leads to the max-food message; the remaining
                    // ids are still tried.
                    if (fdb.insertRefFood(ids[i], 3) == -500) {
                        ok = false;
                    }
                }
                
                if (ok) {
                    // Counts are read through the open transaction, so they already include the
                    // new foods.
                    refreshAll(fdb);
                } else {
                    ToastHelper.makeToast(this, R.string.max_food, Toast.LENGTH_LONG).show();
                }
                
                fdb.endTransaction(ok);
                fdb.close();
            }
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    public void onClickAddNewFood(View v) {
        // items and actions pair by position: the frequent list, category list and keypad each get
        // the listener at the same index.
        final int[] items = { R.string.frequently_used_food_item, R.string.food_category, R.string.keypad };
        final View.OnClickListener[] actions = { addFrequentListener, addCategoryListener, addKeypadListener };
        ButtonSelectDialog fd = new ButtonSelectDialog(this);
        fd.show();
        fd.hideRadios();
        fd.addItems(items, actions);
    }
    
    public void onClickFreezer(View v) {
        Intent i = new Intent(this, FoodManagerSub.class);
        i.putExtra("foodmanager.sub.intent.location", 2);
        startActivity(i);
        // This screen finishes after opening FoodManagerSub, so it is not left beneath it.
        finish();
    }
    
    public void onClickRefrigerator(View v) {
        Intent i = new Intent(this, FoodManagerSub.class);
        i.putExtra("foodmanager.sub.intent.location", 1);
        startActivity(i);
        finish();
    }
    
    public void onClickUnspecified(View v) {
        Intent i = new Intent(this, FoodManagerSub.class);
        i.putExtra("foodmanager.sub.intent.location", 3);
        startActivity(i);
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.food_manager_main);
        super.onCreate(savedInstanceState);
        setSubTitleRes(R.string.foodmanger_main_sub_title);
        setButton2Gone(true);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.search).setOnMenuItemClickListener(searchListener);
        
        // The send-to-phone and load-from-phone items are added only when RefConfig.ledModel is
        // false; search is always offered.
        if (!RefConfig.ledModel) {
            menu.add(R.string.send_to_phone).setOnMenuItemClickListener(sendToPhoneListener);
            menu.add(R.string.load_from_phone).setOnMenuItemClickListener(loadFromPhoneListener);
        }
        
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    protected void onResume() {
        refreshAll(null);
        super.onResume();
    }
    
    protected final void openCategoryList() {
        Intent i = new Intent(this, CategoryList.class);
        i.putExtra("foodmanager.sub.intent.location", 3);
        startActivityForResult(i, 1);
    }
    
    protected final void openSearchKeyboard() {
        Intent i = new Intent(this, SearchKeyboardList.class);
        i.putExtra("foodmanager.sub.intent.location", 3);
        startActivityForResult(i, 1);
    }
}
