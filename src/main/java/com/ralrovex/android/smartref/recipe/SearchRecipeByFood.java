/*
 * Searches recipes by the food names passed in the launching intent and lists the results as
 * checkable rows. In onCreate, the names go through a fallback search that drops trailing names
 * until a combined search finds rows, and the header shows the names that produced the result. A
 * selection listener shows or hides a bottom bar. The bar's add and delete handlers write the
 * checked recipe ids to the recipe database and report the count in a toast.
 */
package com.ralrovex.android.smartref.recipe;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovex.android.fusion.food.RecipeDatabase;
import com.ralrovex.android.fusion.adapter.SelectionCountListener;
import com.ralrovex.android.fusion.util.ApplianceStrings;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.recipe.adapter.RecipeOvenListAdapter;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.Arrays;

public class SearchRecipeByFood extends SearchRecipeActivity {
	
	/**
	 * The bottom bar and its buttons for this screen, found in onCreate. They are package-private
	 * so the by-food selection listener can show or hide them.
	 */
	RelativeLayout bottomButtonLayout2;
    Button selectAllButton2, addFavoriteButton2, deleteFavoriteButton2;
	
	/**
	 * Food names from the intent extra. The field stays null when the extra is absent, and then no
	 * list is built.
	 */
	private String[] foodNames = null;
	/**
	 * Collects the comma-separated names for the header. It is set to null once the header text is
	 * built.
	 */
	private StringBuffer nameBuffer = new StringBuffer();
	
	protected ListView listView2 = null;
	protected RecipeOvenListAdapter adapter2 = null;
	
	/**
	 * Created when the field is initialised, before onCreate, and attached to adapter2 once the
	 * list exists.
	 */
	private SelectionCountListener selectionListener = new SearchRecipeByFoodSelectionListener(this);

	@Override
    public void onCreate(Bundle savedInstanceState) {
    		
    	super.onCreate(savedInstanceState);
        
        setContentView(R.layout.recipe_menu);
        ((TextView)findViewById(R.id.count)).setSelected(true);
        
        bottomButtonLayout2 = (RelativeLayout)findViewById(R.id.BottomButtonLayout);
        selectAllButton2 = (Button)findViewById(R.id.button_select_all);
        addFavoriteButton2 = (Button)findViewById(R.id.BtnAddFavorite_layout);
        deleteFavoriteButton2 = (Button)findViewById(R.id.BtnDeleteFavorite_layout);
        
        listView2 = (ListView)findViewById(R.id.listview);
        
        findViewById(R.id.SearchEditLayout).setVisibility(View.GONE);
        
        listView2 = (ListView)findViewById(R.id.listview);
        
        Intent i = getIntent();
        if (i != null) {
        	foodNames = i.getStringArrayExtra("recipe.food.names");
        }
        
        listView2.setOnItemClickListener(itemClickListener);
        
        if (foodNames != null) {
        	String[] names = foodNames;

            listView2.setVisibility(View.VISIBLE);
            listView2.setVisibility(View.VISIBLE);

            Cursor cursor = null;
            // Only counts from 1 to 5 are searched. For any other count, cursor stays null and the
            // header reports no matching results.
            int nameCount = names.length;
            
            RecipeDatabase rp = new RecipeDatabase(getApplicationContext());
            
            // Search with all names first, then drop trailing names one by one
            if (nameCount == 1) {
            	// A single name goes straight to the general search, with no combined attempt.
            	cursor  = rp.searchRecipes(names);
                
            } else if (nameCount == 2) {
            	// With two names, the combined major-and-minor search runs first. If it finds
            	// nothing, the general search runs with both names.
            	cursor = rp.searchRecipesByMajorAndMinor(names);
                if (cursor.getCount() == 0) {
                	cursor = rp.searchRecipes(names);
                }
                
            } else if (nameCount == 3) {
            	// With three names, if all three find nothing, the first two are tried. A hit
            	// there replaces names with the shorter list so the header shows only the names
            	// used; otherwise the general search runs on all three.
            	cursor = rp.searchRecipesByMajorAndMinor(names);
                if (cursor.getCount() == 0) {
                	// Copies all names except the last. For [a, b, c] this gives [a, b].
                	String [] majorMinor = new String[names.length - 1];
                	for(int i_temp = 0; i_temp < names.length - 1; i_temp++) { 
                		majorMinor[i_temp] = names[i_temp];
                	}
                	cursor = rp.searchRecipesByMajorAndMinor(majorMinor);
                	if (cursor.getCount() != 0) {
                		names = majorMinor;
                	} else {
                		cursor = rp.searchRecipes(names);
                	}
                }
                
            } else if (nameCount == 4) {
            	// With four names, the search tries all four, then the first three, then the first
            	// two. The first non-empty cursor wins and names shrinks to match; if none finds
            	// rows, the general search uses all four.
            	cursor = rp.searchRecipesByMajorAndMinor(names);
            	
                if (cursor.getCount() == 0) {
                	String [] majorMinor = new String[names.length - 1];
                	for(int i_temp = 0; i_temp < names.length - 1; i_temp++) { 
                		majorMinor[i_temp] = names[i_temp];
                	}
                	cursor = rp.searchRecipesByMajorAndMinor(majorMinor);
                	
                	if (cursor.getCount() != 0) {
                		names = majorMinor;
                	} else {
                		majorMinor = new String[names.length - 2];
                		for(int i_temp = 0; i_temp < names.length - 2; i_temp++) { 
                    		majorMinor[i_temp] = names[i_temp];
                    	}
                		cursor = rp.searchRecipesByMajorAndMinor(majorMinor);
                		
                		if (cursor.getCount() != 0) {
                			names = majorMinor;
                		} else {
                			cursor = rp.searchRecipes(names);
                		}
                	}
                }
                
            } else if (nameCount == 5) {
            	// Five names follow the same ladder down to two names. For [a, b, c, d, e] the
            	// combined tries use five, four, three and two names, then the general search runs
            	// on all five.
            	cursor =  rp.searchRecipesByMajorAndMinor(names);
            	
                if (cursor.getCount() == 0) {
                	String [] majorMinor = new String[names.length - 1];
                	for(int i_temp = 0; i_temp < names.length - 1; i_temp++) { 
                		majorMinor[i_temp] = names[i_temp];
                	}
                	cursor = rp.searchRecipesByMajorAndMinor(majorMinor);
                	
                	if (cursor.getCount() != 0) {
                		names = majorMinor;
                	} else {
                			majorMinor = new String[names.length - 2];
                			for(int i_temp = 0; i_temp < names.length - 2; i_temp++) { 
                				majorMinor[i_temp] = names[i_temp];
                			}
                			cursor = rp.searchRecipesByMajorAndMinor(majorMinor);
                		
                			if (cursor.getCount() != 0) {
                				names = majorMinor;
                			} else {
   
                    			majorMinor = new String[names.length - 3];
                    			for(int i_temp = 0; i_temp < names.length - 3; i_temp++) { 
                    				majorMinor[i_temp] = names[i_temp];
                    			}
                    			cursor = rp.searchRecipesByMajorAndMinor(majorMinor);
                    			
                    			if (cursor.getCount() != 0) {
                    				names = majorMinor;
                    			} else {
                    				cursor = rp.searchRecipes(names);
                    			}
                    		}
                		}
                }
            } 
            
            // The header lists the names behind the result only when the cursor has rows.
            if (cursor == null || cursor.getCount() == 0) {
                ((TextView)findViewById(R.id.count)).setText(R.string.no_matching_results);
            } else {
                if (names != null) {
                	// For example, names [egg, milk] build "egg, milk, ". The substring then drops
                	// the last two characters, giving "egg, milk".
                	for(int count = 0; count < names.length; count++) {
                		nameBuffer.append(names[count] + ", ");
                	}
                	
                	String matchingResultsString = nameBuffer.substring(0, nameBuffer.length() - 2 );
                	nameBuffer = null;
                	((TextView)findViewById(R.id.count)).setText(matchingResultsString);
                } else {
                    ((TextView)findViewById(R.id.count))
                            .setText(getString(R.string.msg_search_recipe_count, Integer.valueOf(cursor.getCount())));
                }
            }
            
            // The adapter is built even for a null or empty cursor. Its count listener drives the
            // bottom bar from then on.
            adapter2 = new RecipeOvenListAdapter(getApplicationContext(), cursor);
            adapter2.setCountListener(selectionListener);
            
            listView2.setAdapter(adapter2);
        
            rp.close();
        }
	}
	
	@Override
	public void onClickDelete(View v) {
		// The bottom bar and all its buttons are hidden before the delete runs, regardless of what
		// is checked.
		bottomButtonLayout2.setVisibility(View.GONE);
		selectAllButton2.setVisibility(View.GONE);
		addFavoriteButton2.setVisibility(View.GONE);
		deleteFavoriteButton2.setVisibility(View.GONE);
		
		if (adapter2 != null) {
			RecipeDatabase rd = new RecipeDatabase(getApplicationContext());
			
			// Each checked recipe id is removed from favorites. Because deleteCount equals the
			// number of ids, no toast appears when nothing was checked.
			Integer[] objs = adapter2.getCheckedIdObjects();
			
			int deleteCount = 0;
			for(Integer recipeId : objs) {
				deleteCount++;
				rd.removeFavorite(recipeId);
			}
			
			rd.close();
			
			if (deleteCount > 0) {
				CharSequence text = ApplianceStrings.getStringForCount(getApplicationContext(), deleteCount, 
						R.string.favorite_del_confirm, R.string.favorite_dels_confirm, new Integer(deleteCount));

				int duration = Toast.LENGTH_SHORT;
				Toast toast = ToastHelper.makeToast(this, text, duration);
				toast.show();
			}
		}
	}
	
	@Override
	public void onClickAddFavorite(View v) {
		bottomButtonLayout2.setVisibility(View.GONE);
		selectAllButton2.setVisibility(View.GONE);
		addFavoriteButton2.setVisibility(View.GONE);
		deleteFavoriteButton2.setVisibility(View.GONE);
		
		if (adapter2 != null) {
			RecipeDatabase rd = new RecipeDatabase(getApplicationContext());
			
			Integer[] objIds = adapter2.getCheckedIdObjects();
			
			int addCount = 0;
			
			if (adapter2 instanceof RecipeOvenListAdapter) {
				// Must hold at least as many entries as objIds, since the loop below reads both
				// arrays at the same index i.
				Integer[] objIsOven = adapter2.getSelectedIsOven();

				Arrays.toString(objIds);
				Arrays.toString(objIsOven);

				// For each checked row, a flag of 1 adds an oven favorite and any other value adds
				// a plain favorite. For example, ids [7, 9] with flags [1, 0] add 7 as an oven
				// favorite and 9 as a plain favorite.
				for (int i = 0; i < objIds.length; i++) {
					int objId = objIds[i];
					int objIsOven1 = objIsOven[i];

					addCount++;

					if (objIsOven1 == 1) { // oven recipe
						rd.addOvenFavorite(objId);
					} else {
						rd.addFavorite(objId);
					}
				}

			} else {

				for (Integer recipeId : objIds) {
					addCount++;
					rd.addFavorite(recipeId);
				}

			}

			rd.close();
			
			if (addCount > 0) {
				CharSequence text = ApplianceStrings.getStringForCount(getApplicationContext(), addCount, 
						R.string.favorite_add_confirm, R.string.favorite_adds_confirm, new Integer(addCount));
				
				int duration = Toast.LENGTH_SHORT;
				Toast toast = ToastHelper.makeToast(this, text, duration);
				toast.show();
			}
			// Checked rows are cleared here after an add. The delete handler does not clear them.
			adapter2.clearChecked();
		}
		
	}
	
	@Override
	public void onClickSearch(View v) { 
		String searchStr = ((TextView)findViewById(R.id.Ac_SearchEdit)).getText().toString();
        // Blank or whitespace-only text does nothing. Otherwise the count header is shown, the
        // keyboard is hidden and the inherited search runs.
        if (searchStr.length() != 0 && searchStr.trim().length() != 0) {
        	((TextView)findViewById(R.id.count)).setVisibility(View.VISIBLE);
        	
        	InputMethodManager imm = (InputMethodManager)getBaseContext().getSystemService(
        		      Context.INPUT_METHOD_SERVICE);
        		imm.hideSoftInputFromWindow(findViewById(R.id.Ac_SearchEdit).getWindowToken(), 0);
        	
            searchRecipes(searchStr);
        }
    }
	
	@Override
	public void onClickSelectClearAll(View v) {
		if (adapter2 != null) {
			// When every row is checked, the button clears all checks and hides the bar. Otherwise
			// it checks all rows; for example, 3 checked of 7 becomes 7 of 7.
			if (adapter2.cursorCount() == adapter2.getCheckedIdObjects().length) {
				adapter2.clearChecked();
				bottomButtonLayout2.setVisibility(View.GONE);
			} else {
				adapter2.checkAll();
			}
		}
	}
	
	/**
	 * Finishes the screen, returning to whatever launched it.
	 */
	public void onClickTryAgain(View v) {
		finish();
	}

}
