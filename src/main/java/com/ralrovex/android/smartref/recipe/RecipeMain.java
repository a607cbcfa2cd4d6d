/*
 * Recipe home screen whose buttons open RecipeMenu with a type code and title (1 ingredient, 2
 * course, 3 cuisine, 4 time, 5 oven) or open the stored-food screen. The options menu opens
 * SearchRecipeActivity with type 6. onCreate posts message 0 to RecipeMainHandler, and
 * lifecycleState decides whether onResume calls showLoadingDialog.
 */
package com.ralrovex.android.smartref.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.smartref.us.mp2012.R;

public class RecipeMain extends RecipeBaseActivity {

	/**
	 * Starts at 0, so onCreate always posts the message on a fresh instance. onPause sets it to 3,
	 * which alone does not pass the greater-than-3 test in onResume.
	 */
	int lifecycleState = 0;
	Handler handler = new RecipeMainHandler(this);

	/**
	 * Each menu screen is started for result with request code 1, and the title is passed as a
	 * resolved string rather than a resource id.
	 */
	private void startMenu(Class classes, int type, int title_res) {
		Intent intent = new Intent(this, classes);
		intent.putExtra("type", type);
		intent.putExtra("title", getString(title_res));
		startActivityForResult(intent, 1);
	}

	/**
	 * Hides the intro layout and shows the main one. imageView5 is hidden only when
	 * RefConfig.ledModel is set.
	 */
	final void showLoadingDialog() {
		LinearLayout intro = (LinearLayout) findViewById(R.id.intro);
		if (intro != null)
			intro.setVisibility(View.GONE);

		LinearLayout main = (LinearLayout) findViewById(R.id.main);
		if (main != null) {
			main.setVisibility(View.VISIBLE);
		}

		ImageView imageView = (ImageView) findViewById(R.id.imageView5);
		if (RefConfig.ledModel && imageView != null) {
			imageView.setVisibility(View.GONE);
		}
	}

	public void onClickCourse(View v) {
		startMenu(RecipeMenu.class, 2, R.string.course);
	}

	public void onClickCuisine(View v) {
		startMenu(RecipeMenu.class, 3, R.string.cuisine);
	}

	public void onClickIngreient(View v) {
		startMenu(RecipeMenu.class, 1, R.string.ingredient);
	}

	public void onClickOven(View v) {
		startMenu(RecipeMenu.class, 5, R.string.oven);
	}

	public void onClickStoredFood(View v) {
		Intent intent = new Intent(this, RecipeStoredFoodSub.class);
		startActivity(intent);
	}

	public void onClickTime(View v) {
		startMenu(RecipeMenu.class, 4, R.string.time);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipe_main);
		if (lifecycleState < 2) {
			handler.sendEmptyMessage(0);
		}
		// The launch intent is handled through onNewIntent.
		onNewIntent(getIntent());
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 1 is the value onOptionsItemSelected matches to open the search screen.
		menu.add(Menu.NONE, 1, Menu.NONE, getResources().getString(
				R.string.search)).setIcon(
				android.R.drawable.ic_search_category_default);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem menuitem) {
		super.onOptionsItemSelected(menuitem);
		switch (menuitem.getItemId()) {
		case 1:
			Intent intent = new Intent(this,
					SearchRecipeActivity.class);
			intent.putExtra("type", 6);
			intent.putExtra("title", getString(R.string.search));
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(menuitem);

	}

	protected void onPause() {
		super.onPause();
		lifecycleState = 3;

	}

	protected void onResume() {
		if (lifecycleState > 3) {
			showLoadingDialog();
		}
		super.onResume();
	}
}
