/*
 * Shows the ingredients of one oven recipe as a checkable list and copies checked ones to the
 * shopping list. onCreate loads the recipe named by the "id" extra and matches each of its 22 main
 * and minor ingredient names against the food database. From these it builds an in-memory cursor:
 * names with no food match get synthetic ids from 10000 upward, and their names are kept in
 * missingIngredients so an id can be turned back into a name. onClickIngredientCheck inserts known
 * foods by id; for synthetic ids it finds or creates the food by name before listing it, then
 * opens a confirmation dialog. The cursor field is reused for each lookup and ends up holding the
 * menu cursor given to the adapter.
 */
package com.ralrovex.android.smartref.recipe;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovex.android.fusion.adapter.SelectionCountListener;
import com.ralrovex.android.fusion.dialog.GroceryConfirmDialog;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.fusion.food.OvenRecipe;
import com.ralrovex.android.fusion.food.RecipeDatabase;
import com.ralrovex.android.fusion.util.ApplianceStrings;
import com.ralrovex.android.smartref.recipe.adapter.IngredientListAdapter;
import com.ralrovex.android.smartref.us.mp2012.R;

public class RecipeOvenIngredientActivity extends RecipeBaseActivity
{
    // member
    private String recipeIdText;
    private RecipeDatabase database = null;  
    private int recipeId;
    /**
     * Stays null when the recipe is not found, because onCreate returns early; both click handlers
     * check for that.
     */
    protected IngredientListAdapter ingredientAdapter = null;
    /**
     * Scratch cursor: each food-name lookup is stored here and closed after use, and at the end of
     * onCreate it holds the menu rows.
     */
    protected Cursor cursor = null;
    protected ListView listView = null;
    private StringBuffer missingNames = new StringBuffer();
    /**
     * Names with no food match, indexed by synthetic id minus 10000; sized for all 22 ingredient
     * slots, so unused entries stay null.
     */
    private String[] missingIngredients = null;

    // clicker
    private View.OnClickListener checkClickListener = new OvenIngredientClickListener(this);
    private SelectionCountListener adapterListener = new OvenIngredientSelectionListener(this);

    //
    // Add checked ingredients to shopping list
    //
    public void onClickIngredientCheck(View v)
    {
       if(ingredientAdapter != null)
       {
           Integer[] ids = ingredientAdapter.getCheckedIdObjects();
           int count = ids.length;
           // With nothing checked there is no database work and no dialog.
           if(count == 0)
           {
               return;
           }

           // Add to shoppinglist in reference
           FoodDatabase db = new FoodDatabase(getBaseContext());
           // Shopping-list and food inserts share one transaction, which is ended with true after
           // the loop.
           db.beginTransaction();

           for(Integer id : ids)
           {
              // from reference
              if(id < 10000)
              {
                  // Ids under 10000 are real food ids taken from the database and go straight onto
                  // the shopping list.
                  db.insertShoppingItem(id.intValue());
              }
              // from no reference
              else
              {
                  // A synthetic id maps back to a name; e.g. id 10002 is missingIngredients[2],
                  // the third unmatched ingredient.
                  if(missingIngredients.length != 0)
                  {
                      // The name is looked up again, so a new food is created only when it still
                      // has no match. The id returned by insertFood, or the id of the match, is what
                      // goes on the shopping list.
                      cursor = db.queryFoodByName(missingIngredients[id - 10000]);
                      if(cursor.getCount() == 0) //id did not exist
                      {
                          db.insertShoppingItem(((int)db.insertFood(missingIngredients[id - 10000])));                        
                      }
                      else
                      {
                          cursor.moveToFirst();
                          db.insertShoppingItem(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
                      }
                      cursor.close();
                  }
              }
           }
           db.endTransaction(true);
           db.close();

           // Checks are cleared once the items are stored.
           ingredientAdapter.clearChecked();

           // Show the confirm message after adding to shopping list
           if(ids.length != 0)
           {
               String message = ApplianceStrings.getStringForCount(getBaseContext(),
                                                                   count,
                                                                   R.string.confirm_after_add_to_shopping_list_item,
                                                                   R.string.confirm_after_add_to_shopping_list_items,
                                                                   new Integer(count));

               // The dialog's callback is built with this activity; the message uses the singular
               // or plural string chosen by the checked count.
               GroceryConfirmDialog dialog = new GroceryConfirmDialog(this);
               dialog.setCallback(new GroceryNavigationDialogListener(this));    
               dialog.show();
               dialog.setMessage(message);
           }
       }
    }

    //
    // Select All / Clear All - button click
    //
    public void onClickSelectAll(View v)
    {
        // Toggles between checking every row and clearing all, and switches the button label to
        // match. With 4 rows and 4 checked it clears all and hides the bottom bar; with 4 rows and
        // 1 checked it checks all and relabels the button clear_all.
        if(ingredientAdapter == null)
        {
            return;
        }
        int itemCount = ingredientAdapter.cursorCount();
        int checkCount = ingredientAdapter.getCheckedIdObjects().length;
        Button btn = (Button)findViewById(R.id.select_all);
        if (itemCount == checkCount)
        {
            ingredientAdapter.clearChecked();
            btn.setText(R.string.select_all);
            findViewById(R.id.BottomButtonLayout).setVisibility(View.GONE);
        }
        else
        {
            ingredientAdapter.checkAll();
            btn.setText(R.string.clear_all);
        }
    }  

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // super
        super.onCreate(savedInstanceState);

        // Get Intent Param
        recipeIdText = (String)getIntent().getStringExtra("id");
        // The id arrives as a decimal string; a missing or non-numeric extra makes this parse
        // throw.
        recipeId = new Integer(recipeIdText).intValue();

        setContentView(R.layout.recipe_ingredient);

        listView = (ListView) findViewById(R.id.listview);
        database = new RecipeDatabase(getBaseContext());

        // Ingredient
        String[] ingredientName = null;
        
            // A missing recipe ends onCreate here, leaving the list without an adapter.
            OvenRecipe detail = database.getOvenRecipe(recipeId);
        if(detail == null)
        {
            return;        
        }
            // Seven main and fifteen minor ingredient slots; both passes below skip null slots.
            ingredientName = new String[]{ detail.getMain1(), detail.getMain2(), detail.getMain3(), detail.getMain4(), detail.getMain5(), detail.getMain6(), detail.getMain7(),
                                    detail.getMinor1(), detail.getMinor2(), detail.getMinor3(), detail.getMinor4(), detail.getMinor5(), detail.getMinor6(), detail.getMinor7(),
                                    detail.getMinor8(), detail.getMinor9(), detail.getMinor10(), detail.getMinor11(), detail.getMinor12(), detail.getMinor13(), detail.getMinor14(), detail.getMinor15()};
            FoodDatabase db = new FoodDatabase(getBaseContext());
            // ref_in holds 1 for foods already in the reference and 0 otherwise; unmatched names
            // get category 14 and food_no 0.
            MatrixCursor menu = new MatrixCursor(new String[] {BaseColumns._ID, "category", "food_no", "name", "ref_in"} );
            missingIngredients = new String[ingredientName.length];

            // 1st. known ingredients that are not in reference, and unknown ingredients
            int missingNameIndex = 0;
            // The first pass adds rows not in the reference: unmatched names with a synthetic id,
            // and matched foods with a nonzero id that isInRef reports absent. E.g. names A (no
            // match) and B (matched, not in the reference) give A id 10000 while B keeps its food
            // id.
            for (int i = 0; i < ingredientName.length; i++)
            {
               if(ingredientName[i] == null)
               {
                   continue;
               }
               cursor = db.queryFoodByName(ingredientName[i]);
               if(cursor == null || cursor.getCount() == 0)
               {
                   missingNames.append( new StringBuilder(ingredientName[i]).append(", ").toString());
                   missingIngredients[missingNameIndex] = ingredientName[i];
                   menu.addRow(new Object[] {new Integer(missingNameIndex+10000), new Integer(14), new Integer(0), ingredientName[i], 0});
                   missingNameIndex++;
               }
               else
               {
                   cursor.moveToFirst();
                   if(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)) != 0 && !db.isInRef(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID))))
                   {
                       menu.addRow(new Object[] {cursor.getInt(cursor.getColumnIndex(BaseColumns._ID))
                                       , cursor.getInt(cursor.getColumnIndex("category"))
                                       , cursor.getInt(cursor.getColumnIndex("food_no"))
                                       , ingredientName[i], 0});
                   }
               }
               if(cursor != null)
               {
                   cursor.close();
               }
            }
            //2nd. Check if already in reference
            for (int i = 0; i < ingredientName.length; i++)
            {
                if(ingredientName[i] == null)
                {
                    continue;
                }
                // The second pass queries each name again and appends matched foods already in the
                // reference with ref_in 1, so these rows come after all rows from the first pass.
                cursor = db.queryFoodByName(ingredientName[i]);
                if(cursor != null && cursor.getCount() != 0)
                {
                    cursor.moveToFirst();
                }
                if(cursor != null && cursor.getCount() != 0 && cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)) != 0)
                {
                    if(db.isInRef(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID))))
                    {
                        menu.addRow(new Object[] {cursor.getInt(cursor.getColumnIndex(BaseColumns._ID))
                                        , cursor.getInt(cursor.getColumnIndex("category"))
                                        , cursor.getInt(cursor.getColumnIndex("food_no"))
                                        , ingredientName[i], 1});
                    }
                }

                if(cursor != null)
                {
                    cursor.close();
                }
            }
            cursor = menu;

            {
                // The header counts every row; e.g. 3 unmatched, 2 absent and 4 present foods read
                // "Select all 9 items".
                Integer itemCount = cursor.getCount();
                TextView title = (TextView) findViewById(R.id.count);
                if(title != null)
                    title.setText("Select all " + itemCount.toString() + " items");
            }      
    // Checkboxes are enabled and cleared before the count listener is attached.
    ingredientAdapter = new IngredientListAdapter(getBaseContext(), cursor);    

    ingredientAdapter.setClickListeners(new View.OnClickListener[] {checkClickListener});
    ingredientAdapter.enableCheckBoxes();
    ingredientAdapter.clearChecked();
    ingredientAdapter.setCountListener(adapterListener);

    // Connect the Adapter to the UI and finish.
    listView.setAdapter(ingredientAdapter);
    // Closes the food database used for the lookups; MatrixCursor holds the menu rows in memory.
    db.close();
    }
}
