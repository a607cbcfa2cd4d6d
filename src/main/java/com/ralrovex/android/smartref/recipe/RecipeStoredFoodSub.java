/*
 * Lists the foods in the reference, lets the user pick up to five of them into a row of slots, and
 * starts a recipe search for the picked food names. addSelectedFood and removeSelectedFood are
 * static and take the screen explicitly. Each one edits selectedFoods and then redraws the slots
 * through collapseUnspecified, which shows the bottom layout only while something is selected.
 * showLoadingDialog, called from onCreate, fills the food list.
 */
package com.ralrovex.android.smartref.recipe;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralrovex.android.fusion.adapter.ExpiryIconAdapter;
import com.ralrovex.android.fusion.food.FoodIcons;
import com.ralrovex.android.fusion.food.RefFoodEntry;
import com.ralrovex.android.fusion.food.FoodDatabase;
import com.ralrovex.android.smartref.foodmanager.FoodManagerSub;
import com.ralrovex.android.smartref.recipe.adapter.FoodRecipeListAdapter;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.ArrayList;
import java.util.Iterator;

public class RecipeStoredFoodSub extends FoodManagerSub
{
    private ListView foodListView = null;
    private Cursor foodCursor = null;
    protected ExpiryIconAdapter foodAdapter = null;
    private  View.OnClickListener itemClickListener2 = new StoredFoodClickListener(this);
    private LinearLayout bottomLayout;
    /**
     * Picked foods in pick order, so slot i shows element i; addSelectedFood keeps the size at
     * most the number of slot ids.
     */
    ArrayList selectedFoods = new ArrayList();
    /**
     * Parallel to recipeImageIds: entry i of both belongs to slot i, and their length is the
     * selection limit.
     */
    int[] recipeBackgroundIds = new int[]{R.id.recipe_item_bg_001, R.id.recipe_item_bg_002, R.id.recipe_item_bg_003, R.id.recipe_item_bg_004, R.id.recipe_item_bg_005};    
    private int[] recipeImageIds = new int[]{R.id.recipe_image_001, R.id.recipe_image_002, R.id.recipe_image_003, R.id.recipe_image_004, R.id.recipe_image_005};
    private View.OnClickListener itemSelectListener = new StoredFoodItemClickListener(this); 

    // Adds a food to the selection unless the slots are full or it is already selected
    static void addSelectedFood(RecipeStoredFoodSub sub, RefFoodEntry food)
    {
        // When the selection is full, new foods are ignored. Duplicates are matched by category
        // and food id rather than by object, so the same food picked twice is added once.
        if(sub.selectedFoods.size() < sub.recipeBackgroundIds.length)
        {
            Iterator iterator = sub.selectedFoods.iterator();
            boolean isNew = true;
            while(iterator.hasNext())
            {
                RefFoodEntry selected = (RefFoodEntry)iterator.next();
                if(selected.getCategory() == food.getCategory() && selected.getFoodId() == food.getFoodId())
                {
                    isNew = false;
                    break;
                }
            }
            if(isNew)
            {
                sub.selectedFoods.add(food);
                sub.collapseUnspecified();
            }
        }
    }

    static void removeSelectedFood(RecipeStoredFoodSub sub, RefFoodEntry food)
    {
        // Removal relies on the equals method of RefFoodEntry, unlike the category and id match
        // used when adding.
        if(sub.selectedFoods.contains(food))
        {
            sub.selectedFoods.remove(food);
            sub.collapseUnspecified();
        }
    }

    /**
     * Redraws all five slots. The first size slots get the selected background, the food as tag,
     * the click listener and the food icon; the rest get the empty background and a hidden image.
     * E.g. two selected foods fill slots 0 and 1 and reset slots 2 to 4.
     */
    final void collapseUnspecified()
    {
        int size = selectedFoods.size();

        // Show Layout if selected items exist.
        if(size == 0)
            bottomLayout.setVisibility(View.GONE);
        else
            bottomLayout.setVisibility(View.VISIBLE);

        int i = 0;               
        for(; i < size; i++)
        {
            RefFoodEntry food = (RefFoodEntry)selectedFoods.get(i);

            // item bg, image and its tag
            ImageView iv = ((ImageView)findViewById(recipeBackgroundIds[i]));
            iv.setTag(food);
            iv.setOnClickListener(itemSelectListener);
            iv.setBackgroundResource(R.drawable.bg_icon_food_recommended02);

            // image
            iv = ((ImageView)findViewById(recipeImageIds[i]));
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundDrawable(FoodIcons.getIcon(getApplicationContext(), food.getCategory(), food.getFoodNo()));
        }

        // unspecified
        for(; i < recipeBackgroundIds.length; i++)
        {
            ImageView iv = ((ImageView)findViewById(recipeBackgroundIds[i]));
            iv.setBackgroundResource(R.drawable.bg_icon_food_recommended01);
            findViewById(recipeImageIds[i]).setVisibility(View.INVISIBLE);
        }
    }   

    /**
     * Hides the selection layout and reloads all reference foods into the list, closing the
     * previous cursor first; the list view is looked up once and then reused.
     */
    @Override
    protected final void showLoadingDialog()
    {
        // hide the selection layout
        findViewById(R.id.layout_add).setVisibility(View.GONE);

        if(foodListView == null)
        foodListView = (ListView) findViewById(R.id.listview_food);

        FoodDatabase db = new FoodDatabase(getApplicationContext());

        if(foodCursor != null)
        {
            foodCursor.close();
        }
        foodCursor = db.queryAllRefFood();

        foodAdapter = new FoodRecipeListAdapter(getApplicationContext(), foodCursor);
        // The same listener serves all three click targets that the adapter takes.
        foodAdapter.setClickListeners(new View.OnClickListener[] {itemClickListener2, itemClickListener2, itemClickListener2});
        foodListView.setAdapter(foodAdapter);
        db.close();
   }

    // Show Recipes icon press
    public void onClickShowRecipes(View v)
    {
        // Sends the selected foods' names, in selection order, as a string array under
        // "recipe.food.names"; with no selection nothing happens.
        int size = selectedFoods.size();
        if(size == 0)
           return;

        // intent    
        String[] foodNames = new String[size];
        for(int i = 0; i < size; i++)
        {
            RefFoodEntry food = (RefFoodEntry)selectedFoods.get(i);
            foodNames[i] = food.getFoodName();
        }

        Intent intent = new Intent(RecipeStoredFoodSub.this, SearchRecipeByFood.class);
        intent.putExtra("recipe.food.names", foodNames);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recipe_stored_food_sub);
        setTitleText(getTitle()); 
        setHomeButton();
        setButton2Gone(true);

        showLoadingDialog();

        // The selection layout starts hidden by showLoadingDialog and becomes visible only when
        // collapseUnspecified finds a selected food.
        bottomLayout = (LinearLayout)findViewById(R.id.layout_add);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        // Returning false after the superclass call keeps the options menu from showing.
        super.onCreateOptionsMenu(menu);
        // return true when menu will display
        return false;
    }   
}
