/*
 * Lists recipes in a checkable list, searches them by keyword, opens a recipe's detail screen, and
 * adds checked recipes to the favorites or removes them. onCreate reads the recipe type and title
 * from the launching intent and shows the title in the header. It then fills the list through
 * showRecipes, which asks the queryRecipes hook for rows and wraps them in a name-list adapter. A
 * search replaces that adapter with an oven-list adapter and sets the searching flag, so the
 * adapter field and the flag together tell which list is on screen. The favorite and select-all
 * handlers act on the current adapter's checked ids, and the selection and item-click listeners
 * are built with this activity.
 */
package com.ralrovex.android.smartref.recipe;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovex.android.fusion.adapter.SelectableGridAdapter;
import com.ralrovex.android.fusion.adapter.SelectionCountListener;
import com.ralrovex.android.fusion.food.RecipeDatabase;
import com.ralrovex.android.fusion.util.ApplianceStrings;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.recipe.adapter.RecipeNameListAdapter;
import com.ralrovex.android.smartref.recipe.adapter.RecipeOvenListAdapter;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.Arrays;

public class RecipeMenuSubBaseActivity extends RecipeBaseActivity
{
    // data
    protected String title;
    /**
     * Read from the "type" intent extra, 0 when absent, and passed to both detail screens as their
     * "type" extra.
     */
    protected int recipeType;

    // on/off
    protected boolean searching = false;

    // widgets
    protected RelativeLayout bottomButtonLayout;
    protected Button selectAllButton;
    protected Button addFavoriteButton;
    protected Button deleteFavoriteButton;
    private EditText searchEdit;

    /**
     * Holds whichever list is on screen and is replaced by each showRecipes or search call; the
     * handlers check it for null before reading checked ids.
     */
    protected SelectableGridAdapter adapter = null;
    protected ListView listView = null;

    /**
     * Attached to every adapter this activity builds, so selection counts reach this activity for
     * both the recipe list and search results.
     */
    protected SelectionCountListener countListener = new RecipeMenuSubSelectionListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new RecipeMenuSubItemClickListener(this);

    // Hides the soft keyboard of the search field
    static void hideSoftKeyboard(RecipeMenuSubBaseActivity activity)
    {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Takes the window token from the search field, so the field must exist in the layout that
        // onCreate sets.
        imm.hideSoftInputFromWindow(activity.findViewById(R.id.Ac_SearchEdit).getWindowToken(), 0);
    }

    /**
     * Static entry point that takes the activity explicitly and only forwards the keyword to
     * showSearchResults.
     */
    static void startSearch(RecipeMenuSubBaseActivity activity, String keyword)
    {
        activity.showSearchResults(keyword);
    }

    /**
     * Marks the screen as searching and queries with the trimmed keyword. The header reads
     * no_matching_results for zero hits; otherwise, for example, 3 hits give "3 recipe were
     * found.". Results go into an oven-list adapter, whose rows carry the oven flag that
     * onClickAddFavorite reads.
     */
    void showSearchResults(String keyword)
    {
        searching = true;
        RecipeDatabase db = new RecipeDatabase(getApplicationContext());
        Cursor cursor = db.searchByKeyword(keyword.trim());

        String countString = String.valueOf(cursor.getCount());
        if(cursor.getCount() == 0)
        {
            TextView countTextView = (TextView) findViewById(R.id.count);
            countTextView.setText(R.string.no_matching_results);
        }
        else
        {
            TextView countTextView = (TextView) findViewById(R.id.count);
            countTextView.setText( new StringBuilder(countString).append(" recipe were found.").toString());
        }

        adapter = new RecipeOvenListAdapter(getApplicationContext(), cursor);
        adapter.setCountListener(countListener);
        listView.setAdapter(adapter);;

        db.close();
    }

    /**
     * Hook that showRecipes calls with the type string and an open database; this version returns
     * null, so the rows shown come from an override.
     */
    protected Cursor queryRecipes(String type, RecipeDatabase db)
   {
        return null;
   }

    /**
     * Hook that receives the id of a chosen recipe; empty in this class.
     */
    protected void onRecipeSelected(long recipeId)
    {
        // do nothing
    }

    /**
     * Clears the searching flag and rebuilds the list from queryRecipes using the name-list
     * adapter; the database is closed only after the adapter holds the cursor.
     */
    protected void showRecipes(String type)
   {
        searching = false;
        RecipeDatabase db = new RecipeDatabase(getApplicationContext());
        Cursor cursor = queryRecipes(type, db);

        adapter = new RecipeNameListAdapter(getApplicationContext(), cursor);
        adapter.setCountListener(countListener);
        listView.setAdapter(adapter);;

        db.close();
   }

    /**
     * Passes the id as a decimal string under "id" and the list's recipeType under "type", with
     * request code 1 as in openOvenRecipeDetail.
     */
    protected final void openRecipeDetail(long id)
    {
        Intent intent = new Intent(RecipeMenuSubBaseActivity.this, RecipeDetailActivity.class);
        intent.putExtra("id", Long.toString(id));
        intent.putExtra("type", recipeType);
        startActivityForResult(intent, 1);
    }

    protected final void openOvenRecipeDetail(long id)
    {
        Intent intent = new Intent(RecipeMenuSubBaseActivity.this, OvenRecipeDetailActivity.class);
        intent.putExtra("id", Long.toString(id));
        intent.putExtra("type", recipeType);
        startActivityForResult(intent, 1);
    }
    
    //
    // Add to favorite List
    //
    public void onClickAddFavorite(View v)
    {
        // The bottom bar and its three buttons are hidden first, even when there is no adapter to
        // act on.
        bottomButtonLayout.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        addFavoriteButton.setVisibility(View.GONE);
        deleteFavoriteButton.setVisibility(View.GONE);
        if(adapter != null)
        {
            RecipeDatabase db = new RecipeDatabase(getApplicationContext());
            // Every favorite insert runs in one transaction, which is committed before the
            // database closes.
            db.beginTransaction();
            Integer[] ids = adapter.getCheckedIdObjects();
            int count = 0;
            // Only the oven-list adapter carries per-row oven flags; ids from any other adapter
            // are all added as regular favorites.
            if(adapter instanceof RecipeOvenListAdapter)
            {
                Integer[] bIsOvenRecipes = ((RecipeOvenListAdapter)adapter).getSelectedIsOven();     
                Arrays.toString(ids);
                Arrays.toString(bIsOvenRecipes);
                // ids and bIsOvenRecipes are read as parallel arrays, and a flag of 1 files entry
                // i as an oven favorite; e.g. ids {12, 40} with flags {0, 1} add 12 as a regular
                // favorite and 40 as an oven favorite.
                for(int i = 0; i < ids.length; i++)
                {
                     int id = ids[i];
                     int bOvenRecipe = bIsOvenRecipes[i];
                     count++;
                     if(bOvenRecipe == 1)
                     {
                         db.addOvenFavorite(id);
                     }
                     else
                     {
                         db.addFavorite(id);
                     }
                }                
            }                // Regular Recipe
            else
            {
                for(Integer id : ids)
                {
                   count++;
                   db.addFavorite(id.intValue());       
                }
            }
            db.commitTransaction();

            db.close();

            // count ends equal to the number of checked ids, so no toast appears when nothing was
            // checked; the singular or plural string is picked by count.
            if(count > 0)
               ToastHelper.makeToast(this, ApplianceStrings.getStringForCount(getApplicationContext(),
                                                                            count,
                                                                            R.string.favorite_add_confirm,
                                                                            R.string.favorite_adds_confirm,
                                                                            new Integer(count)),
                     Toast.LENGTH_SHORT).show();
            // Checks are cleared only after the favorites are written.
            adapter.clearChecked();
        }
    }

    //
    // Delete from favorite List
    //
    public void onClickDelete(View v)
   {
       // Removes each checked id with its own call and without a transaction; unlike
       // onClickAddFavorite, the checks are left in place.
       bottomButtonLayout.setVisibility(View.GONE);
       selectAllButton.setVisibility(View.GONE);
       addFavoriteButton.setVisibility(View.GONE);
       deleteFavoriteButton.setVisibility(View.GONE);
       if(adapter != null)
       {
           RecipeDatabase db = new RecipeDatabase(getApplicationContext());
           Integer[] ids = adapter.getCheckedIdObjects();
           int count = 0;
           for(Integer id : ids)
           {
              count++;
              db.removeFavorite(id.intValue());
           }
           db.close();
           if(count > 0)
              ToastHelper.makeToast(this, ApplianceStrings.getStringForCount(getApplicationContext(),
                                                                            count,
                                                                            R.string.favorite_del_confirm,
                                                                            R.string.favorite_dels_confirm,
                                                                            new Integer(count)),
                                    Toast.LENGTH_SHORT).show();
        }
    }

    //
    // Search - button click
    //
    public void onClickSearch(View v)
    {
        String searchQuery = ((TextView)findViewById(R.id.Ac_SearchEdit)).getText().toString();

        // The second test rejects whitespace-only input: "   " has length 3 but trims to 0, so no
        // search runs and the keyboard stays open.
        if(searchQuery.length() != 0 && searchQuery.trim().length() != 0)
        {
            ((TextView)findViewById(R.id.count)).setVisibility(View.VISIBLE);
            // Hide Keyboard
            InputMethodManager imm = (InputMethodManager)getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(findViewById(R.id.Ac_SearchEdit).getWindowToken(), 0);

            showSearchResults(searchQuery);
        }
    }

    //
    // Select All / Clear All - button click
    //
    public void onClickSelectClearAll(View v)
    {
       if(adapter != null)
       {
           // When every row is checked, this clears all and hides the bottom bar; otherwise it
           // checks all, so 5 rows with 3 checked become 5 checked. An empty list with nothing
           // checked counts as fully checked and takes the clear branch.
           if (adapter.cursorCount() == adapter.getCheckedIdObjects().length) /* Clear All*/
           {
               adapter.clearChecked();
               bottomButtonLayout.setVisibility(View.GONE);
           }
           else /* Select All */
           {
               adapter.checkAll();
           }
       }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the adapter's selection state after the framework's teardown has run.
        adapter.releaseSelected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is set and every view and listener is wired before super.onCreate runs at the
        // end.
        setContentView(R.layout.recipe_menu);

        // views
        bottomButtonLayout = (RelativeLayout)findViewById(R.id.BottomButtonLayout);
        selectAllButton = (Button) findViewById(R.id.button_select_all);
        addFavoriteButton = (Button) findViewById(R.id.BtnAddFavorite_layout);
        deleteFavoriteButton = (Button) findViewById(R.id.BtnDeleteFavorite_layout);
        listView = (ListView) findViewById(R.id.listview);

        Intent intent = this.getIntent();
        if(intent != null)
        {
            // A missing "type" extra gives 0, and a missing title leaves the field null; the title
            // is also passed to showRecipes as the type.
            recipeType = intent.getIntExtra("type", 0);
            title = intent.getStringExtra("title");
        }

        String mCurType = "mCurType: " + String.valueOf(recipeType);

        // head title
        TextView countTextView = (TextView) findViewById(R.id.count);
        // The header shows the title until a search replaces it with a result count.
        countTextView.setText(title);

        // show rows
        showRecipes(title);

        // click listener
        listView.setOnItemClickListener(itemClickListener);

        // create keyboard listener
        searchEdit = (EditText) findViewById(R.id.Ac_SearchEdit);
        // Both search-field listeners are built with this activity, so key presses and text
        // changes can reach its search and keyboard code.
        searchEdit.setOnKeyListener(new RecipeMenuSubSearchKeyListener(this));
        searchEdit.addTextChangedListener(new RecipeMenuSubSearchTextWatcher(this));

        // super
        super.onCreate(savedInstanceState);
    }
}
