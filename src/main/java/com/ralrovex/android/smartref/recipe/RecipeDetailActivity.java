/*
 * Shows one recipe's details, read from RecipeDatabase by the numeric id passed as a string extra,
 * and lets the user toggle its favorite flag or open its ingredient list. onCreate fills in the
 * header image chosen by the "type" extra, the title, a remote photo and the detail fields.
 * onClickFavorite re-reads the record, flips the flag and writes it back. onClickIngredientCheck
 * launches RecipeIngredientActivity with the same id, guarded by a flag that onResume clears.
 */
package com.ralrovex.android.smartref.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovex.android.fusion.food.RecipeDatabase;
import com.ralrovex.android.fusion.food.RecipeDetail;
import com.ralrovex.android.fusion.util.ApplianceStrings;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.imageloader.ImageLoader;
import com.ralrovex.android.smartref.us.mp2012.R;

public class RecipeDetailActivity extends RecipeBaseActivity {
	/**
	 * Set when the ingredient screen is launched and cleared in onResume, so repeated taps before
	 * this activity resumes start only one RecipeIngredientActivity.
	 */
	private boolean ingredientOpening = false;
	private int recipeId;
	private String recipeIdText;
	int recipeType;

	String imageUrl;
	private RecipeDatabase favoriteDb = null;

	/**
	 * A stored 0 becomes 1 and selects the button; any other value becomes 0 and unselects it. The
	 * new value is then written with setFavorite. Nothing happens when no record exists for
	 * recipeId.
	 */
	public void onClickFavorite(View view) {
		favoriteDb = new RecipeDatabase(getApplicationContext());
		Button button = (Button) this.findViewById(R.id.btn_favorite);
		RecipeDetail recipeDetail = favoriteDb.getRecipe(recipeId);
		if (recipeDetail != null) {
			if (recipeDetail.getFavorite() == 0) {
				button.setSelected(true);
				recipeDetail.setFavorite(1);
				// Count 1 is passed with the same resource for both count forms, so the text is
				// fixed.
				ToastHelper.makeToast(
						this,
						ApplianceStrings.getStringForCount(
								getApplicationContext(), 1,
								R.string.favorite_add_confirm_detail,
								R.string.favorite_add_confirm_detail,
								new Integer(1)), Toast.LENGTH_SHORT).show();
			} else {
				button.setSelected(false);
				recipeDetail.setFavorite(0);
				ToastHelper.makeToast(
						this,
						ApplianceStrings.getStringForCount(
								getApplicationContext(), 1,
								R.string.favorite_del_from_detail,
								R.string.favorite_del_from_detail,
								new Integer(1)), Toast.LENGTH_SHORT).show();
			}
			// Persists the value just set on the in-memory record; the database is opened afresh
			// on each click and closed after the write.
			favoriteDb.setFavorite(recipeId, recipeDetail.getFavorite());
			favoriteDb.close();
		}
	}

	public void onClickIngredientCheck(View v) {
		if (ingredientOpening == false) {
			ingredientOpening = true;
			Intent intent = new Intent(getApplicationContext(),
					RecipeIngredientActivity.class);
			// Sent as text; RecipeIngredientActivity parses it back with Integer.valueOf.
			intent.putExtra("id", Long.toString(recipeId));
			startActivityForResult(intent, 1);
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		recipeIdText = intent.getStringExtra("id");
		// Integer.valueOf throws NumberFormatException if the "id" extra is missing or not a
		// number, so every caller must supply it.
		recipeId = Integer.valueOf(recipeIdText);
		// A missing "type" gives 0, which falls to the default header image below.
		recipeType = intent.getIntExtra("type", 0);

		setContentView(R.layout.recipe_detail);

		RecipeDatabase recipeDatabase = new RecipeDatabase(
				getApplicationContext());

		RecipeDetail recipeDetail = recipeDatabase.getRecipe(recipeId);
		if (recipeDetail != null) {

			Button favoriteButton = (Button) this
					.findViewById(R.id.btn_favorite);
			favoriteButton.setSelected(recipeDetail.getFavorite() == 1);

			ImageView imageView = new ImageView(this);
			imageView = (ImageView) this.findViewById(R.id.recipe_image_1);

			// Header codes: 1 ingredient search, 2 course, 3 cuisine, 4 cook time, 5 favorite, 6
			// food channel recipes. Any other value shows the refrigerator-food title.
			switch (recipeType) {
			case 1:
				imageView
						.setImageResource(R.drawable.recipe_txt_recipetitle_search_by_ingredient);
				break;
			case 2:
				imageView
						.setImageResource(R.drawable.recipe_txt_recipetitle_course);
				break;
			case 3:
				imageView
						.setImageResource(R.drawable.recipe_txt_recipetitle_cuisine);
				break;
			case 4:
				imageView
						.setImageResource(R.drawable.recipe_txt_recipetitle_cooktime);
				break;
			case 5:
				imageView
						.setImageResource(R.drawable.recipe_txt_recipetitle_favorite);
				break;
			case 6:
				imageView
						.setImageResource(R.drawable.recipe_txt_recipetitle_the_food_channel_recipes);
				break;
			default:
				imageView
						.setImageResource(R.drawable.recipe_txt_recipetitle_food_in_refrigerator);
				break;
			}
			TextView recipe_title = (TextView) this
					.findViewById(R.id.recipe_title);
			recipe_title.setText(recipeDetail.getTitle());

			{
				// The recipe image is named after the URL-encoded title
				String titleFixed = recipeDetail.getTitle().replace(" ", "%20");

				// For a title "Beef Stew" this yields "Beef%20Stew.png"; only spaces are escaped,
				// and other characters go into the URL unchanged.
				titleFixed += ".png";

				imageUrl = "http://recipes.example/images/Recipe_img_us2/recipe/main/"
						+ titleFixed;
				imageView = (ImageView) this.findViewById(R.id.recipe_image);
				// The view is tagged with the URL it is to display before ImageLoader.load is
				// given both.
				imageView.setTag(imageUrl);
				ImageLoader.load(imageUrl, imageView);
			}

			TextView cuisine_data = (TextView) this
					.findViewById(R.id.recipe_cuisine_data);
			cuisine_data.setText(recipeDetail.getCuisine());

			TextView pre_time_data = (TextView) this
					.findViewById(R.id.recipe_pre_time_data);
			// Times get a bare "min" suffix, e.g. 30 becomes "30min".
			pre_time_data.setText(recipeDetail.getPrepTime() + "min");

			TextView recipe_savings_data = (TextView) this
					.findViewById(R.id.recipe_savings_data);
			recipe_savings_data.setText(recipeDetail.getSavings());

			TextView recipe_course_data = (TextView) this
					.findViewById(R.id.recipe_course_data);
			recipe_course_data.setText(recipeDetail.getCourse());

			TextView recipe_time_data = (TextView) this
					.findViewById(R.id.recipe_time_data);
			recipe_time_data.setText(recipeDetail.getCookTime() + "min");

			String major = recipeDetail.getMajor();
			String minor = recipeDetail.getMinor();
			String recipe_description = recipeDetail.getDescription();
			// major is written only when present, trimmed of surrounding whitespace like the two
			// fields after it.
			if (major != null) {
				major = major.trim();
				((TextView) findViewById(R.id.major)).setText(major);
			}
			minor = minor.trim();
			((TextView) findViewById(R.id.minor)).setText(minor);
			recipe_description = recipe_description.trim();
			((TextView) findViewById(R.id.recipe_description))
					.setText(recipe_description);
			recipeDatabase.close();
		}
	}

	protected void onResume() {
		super.onResume();
		// Any resume, including the return from the ingredient screen, re-enables
		// onClickIngredientCheck.
		ingredientOpening = false;
	}
}
