/*
 * Offers a keyword recipe search whose results can be opened, or checked and added to or removed
 * from the favorites. onCreate reads the type and title extras, shows the no-results text, and
 * wires the list and search-field listeners. It then focuses the field with the keyboard open.
 * searchRecipes fills the list with an oven-list adapter and sets the searching flag, and the
 * favorite and select-all handlers act on that adapter's checked ids. The selection, item-click,
 * key and text listeners are each built with this activity.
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
import com.ralrovex.android.smartref.recipe.adapter.RecipeOvenListAdapter;
import com.ralrovex.android.smartref.us.mp2012.R;

public class SearchRecipeActivity extends RecipeBaseActivity
{
    // Data
    protected String title;
    /**
     * Read from the "type" extra, 0 when absent, and passed to both detail screens.
     */
    protected int recipeType;

    // on/off
    protected boolean searching = false;

    // widgets
    protected RelativeLayout bottomButtonLayout;
    protected Button selectAllButton;
    protected Button addFavoriteButton;
    protected Button deleteFavoriteButton;

    // member
    private EditText searchEdit;
    /**
     * Null until the first search, so every handler checks it first; each search replaces it.
     */
    protected SelectableGridAdapter adapter = null;
    private ListView listView = null;

    // clicker
    protected SelectionCountListener resultListener = new SearchRecipeSelectionListener(this);
    protected AdapterView.OnItemClickListener itemClickListener = new SearchRecipeItemClickListener(this);

    // Hides the soft keyboard of the search field
    static void hideSoftKeyboard(SearchRecipeActivity activity)
    {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Takes the window token from the search field in recipe_menu, which onCreate sets.
        imm.hideSoftInputFromWindow(activity.findViewById(R.id.Ac_SearchEdit).getWindowToken(), 0);
    }

    /**
     * Marks the screen as searching and queries with the trimmed keyword. The header reads
     * no_matching_results for 0 hits and "7 recipe were found." for 7. The cursor goes into a new
     * oven-list adapter, and the database is closed only after the adapter holds the cursor.
     */
    protected final void searchRecipes(String keyword)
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
       adapter.setCountListener(resultListener);
       listView.setAdapter(adapter);;
       db.close();
    }

    /**
     * Passes the id as a decimal string under "id" and recipeType under "type", with request code
     * 1 as in openOvenRecipeDetail.
     */
    protected final void openRecipeDetail(long id)
    {
        Intent intent = new Intent(SearchRecipeActivity.this, RecipeDetailActivity.class);
        intent.putExtra("id", Long.toString(id));
        intent.putExtra("type", recipeType);
        startActivityForResult(intent, 1); 
    }

    protected final void openOvenRecipeDetail(long id)
   {
        Intent intent = new Intent(SearchRecipeActivity.this, OvenRecipeDetailActivity.class);
        intent.putExtra("id", Long.toString(id));
        intent.putExtra("type", recipeType);
        startActivityForResult(intent, 1);
   }

    //
    // Add to favorite List
    //
    public void onClickAddFavorite(View v)
    {
        // The bar and its buttons are hidden before the null check, so they disappear even when
        // there are no results.
        bottomButtonLayout.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        addFavoriteButton.setVisibility(View.GONE);
        deleteFavoriteButton.setVisibility(View.GONE);
        if(adapter != null)
        {
            RecipeDatabase db = new RecipeDatabase(getApplicationContext());
            // One transaction covers every insert and is committed before the database closes.
            db.beginTransaction();
            Integer[] ids = adapter.getCheckedIdObjects();
            int count = 0;
   	        if(adapter instanceof RecipeOvenListAdapter)
            {
                Integer[] bIsOvenRecipes = ((RecipeOvenListAdapter)adapter).getSelectedIsOven();
                // ids and bIsOvenRecipes are parallel arrays, and a flag of 1 files entry i as an
                // oven favorite while any other value files it as a regular one; e.g. ids {5, 9}
                // with flags {1, 0} add oven favorite 5 and regular favorite 9.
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
            }               // Regular Recipe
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
            // count ends equal to the number of checked ids, so an empty selection shows no toast;
            // the singular or plural string is picked by count.
            if(count > 0)
               ToastHelper.makeToast(this, ApplianceStrings.getStringForCount(getApplicationContext(),
                                                                                        count,
                                                                                        R.string.favorite_add_confirm,
                                                                                        R.string.favorite_adds_confirm,
                                                                                        new Integer(count)),
                                                      Toast.LENGTH_SHORT).show();
            adapter.clearChecked();
        }
    }

    //
    // Delete from favorite List
    //
    public void onClickDelete(View v)
    {
        bottomButtonLayout.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        addFavoriteButton.setVisibility(View.GONE);
        deleteFavoriteButton.setVisibility(View.GONE);
        if(adapter != null)
        {
           // Removes each checked id with its own call and without a transaction; the checks are
           // left in place.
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

        // Whitespace-only input is rejected, e.g. "  " trims to length 0, and nothing on screen
        // changes.
        if(searchQuery.length() == 0 || searchQuery.trim().length() == 0)
           return;

            ((TextView)findViewById(R.id.count)).setVisibility(View.VISIBLE);
        // Hide Keyboard
        InputMethodManager imm = (InputMethodManager)getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(findViewById(R.id.Ac_SearchEdit).getWindowToken(), 0);

        searchRecipes(searchQuery);
    }


    //
    // Select All / Clear All - button click
    //
    public void onClickSelectClearAll(View v)
    {
        if(adapter != null)
        {
            // With all rows checked this clears all and hides the bar; otherwise it checks all. An
            // empty result with nothing checked also counts as all checked.
            if (adapter.cursorCount() == adapter.getCheckedIdObjects().length) { /* Clear All*/
                adapter.clearChecked();
                bottomButtonLayout.setVisibility(View.GONE);
            }
            else /* Select All */
                adapter.checkAll();
            }
    }

    @Override 
    protected void onCreate(Bundle savedInstanceState) 
    {
        // Views and listeners are wired first, and super.onCreate runs last.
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
            recipeType = intent.getIntExtra("type", 0);
            title = intent.getStringExtra("title");
        }

        // head title
        TextView countTextView = (TextView) findViewById(R.id.count);
        // The header shows the no-results text until a search replaces it.
        countTextView.setText(R.string.no_matching_results);

        // click listener
        listView.setOnItemClickListener(itemClickListener);

        // create keyboard listener
        searchEdit = (EditText) findViewById(R.id.Ac_SearchEdit);
        searchEdit.setOnKeyListener(new SearchRecipeKeyListener(this));
        searchEdit.addTextChangedListener(new SearchRecipeTextWatcher(this));

        // focus the search field and show the keyboard
        findViewById(R.id.Ac_SearchEdit).requestFocus();
        // Focus is requested first so that the keyboard opens for the search field.
        InputMethodManager imm = (InputMethodManager)getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(findViewById(R.id.Ac_SearchEdit), 0);

        // super
        super.onCreate(savedInstanceState);
    }
}
