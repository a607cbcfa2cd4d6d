/*
 * Shows one oven recipe from the local database, with its title, remote main image, servings,
 * theme, cook time, ingredient and numbered steps. The user can toggle the recipe's favorite flag,
 * open its ingredient screen, or send its recipe data to the oven. Sending requires a login and a
 * network: it opens a progress dialog and runs OvenRecipeSendTask with recipeCode. showToast and
 * showConnectionFinished post to a handler made with the activity, so they can be called from
 * another thread. Returning from request 2000 with RESULT_OK retries the send, and the dialog,
 * key, click and login callbacks are listener objects that receive this activity.
 */
package com.ralrovex.android.smartref.recipe;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.activity.IntroRegisteredLogin;
import com.ralrovex.android.fusion.dialog.DialogCallback;
import com.ralrovex.android.fusion.dialog.ProgressDialog2;
import com.ralrovex.android.fusion.food.OvenRecipe;
import com.ralrovex.android.fusion.food.RecipeDatabase;
import com.ralrovex.android.fusion.food.ServerReply;
import com.ralrovex.android.fusion.util.ApplianceStrings;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.imageloader.ImageLoader;
import com.ralrovex.android.smartref.us.mp2012.R;

public class OvenRecipeDetailActivity extends RecipeBaseActivity {

	/**
	 * Created anew on each favorite click and used only there.
	 */
	private RecipeDatabase dbHelper = null;
	private int recipeId;
	private String recipeIdText;
	/**
	 * The data handed to OvenRecipeSendTask; on non-LED models a null value hides the bottom send
	 * bar.
	 */
	private String recipeCode;
	/**
	 * Blocks opening the ingredient screen twice before this activity resumes; onResume resets it.
	 */
	private boolean ingredientOpen = false;
	String imageUrl;
	int recipeType;
	private RelativeLayout bottomBar;
	ProgressDialog2 loadingDialog3;

	DialogInterface.OnDismissListener dismissListener = new OvenRecipeDismissListener(this);

	private View.OnClickListener middleButtonListener = new OvenRecipeImageClickListener(
			this);
	ServerReply recipeLoader = null;

	private DialogInterface.OnKeyListener keyListener = new OvenRecipeKeyListener(this);

	private Handler handler = new Handler();

	DialogCallback dialogCallback = new OvenRecipeLoginDialogListener(this);

	/**
	 * Gives three outcomes. With no login it shows a long toast only. With no network it shows a
	 * toast, starts IntroRegisteredLogin and finishes this screen. Otherwise it starts the send.
	 */
	private void showLoadingDialog() {
		if (!ConnectionUtil.isLoggedIn()) {
			ToastHelper.makeToast(this, R.string.please_login, Toast.LENGTH_LONG)
					.show();
		} else if (ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
			loadingDialog3 = new ProgressDialog2(this);

			loadingDialog3.show();
			loadingDialog3.setMessage(R.string.loading);
			new OvenRecipeSendTask(this).execute(recipeCode);
		} else {
			ToastHelper.makeToast(this, R.string.network_notconnected, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, IntroRegisteredLogin.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public final void showToast(int id) {
		this.handler.post(new OvenRecipeMessageToast(this, id));
	}

	@Override
	public final void showConnectionFinished() {
		this.handler.post(new OvenRecipeFinishDialogRunnable(this));
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Only request 2000 with RESULT_OK retries the send; other results go straight to the
		// superclass.
		if (resultCode == RESULT_OK && requestCode == 2000) {
			showLoadingDialog();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		recipeIdText = intent.getStringExtra("id");
		// Integer.valueOf throws NumberFormatException when the "id" extra is missing or not
		// numeric.
		recipeId = Integer.valueOf(recipeIdText);

		// A missing extra gives 0, which falls to the default title image below.
		recipeType = intent.getIntExtra("type", 0);

		setContentView(R.layout.recipe_oven_detail);

		View middleButton = findViewById(R.id.recipe_middle_btn);
		middleButton.setOnClickListener(middleButtonListener);

		bottomBar = (RelativeLayout) this.findViewById(R.id.BottomButtonLayout);

		RecipeDatabase db = new RecipeDatabase(getApplicationContext());

		Cursor cursor = db.getOvenSteps(recipeId);
		OvenRecipe recipe = db.getOvenRecipe(recipeId);

		// With no recipe row, onCreate stops here and the layout keeps its default content.
		if (recipe == null) {
			return;
		}
		recipeCode = recipe.getRecipeData();
		// On LED models the bottom bar is left as the layout defines it.
		if (!RefConfig.ledModel) {
			if (recipeCode != null) {
				bottomBar.setVisibility(View.VISIBLE);
			} else {
				bottomBar.setVisibility(View.GONE);
			}
		}

		// set favorite button selected by bookmark value
		((Button) findViewById(R.id.btn_favorite)).setSelected(recipe
				.getFavorite() == 1);

		ImageView imageView = new ImageView(this);

		// set proper image by recipeType
		imageView = (ImageView) findViewById(R.id.recipe_image_1);
		// Types 5 and 6 share the favorite title; 0 and any other unlisted type get the
		// food-in-refrigerator title.
		switch (recipeType) {
		case 1: // Search by Ingredient btn clicked
			imageView
					.setImageResource(R.drawable.recipe_txt_recipetitle_search_by_ingredient);
			break;
		case 2:// Search by Course
			imageView
					.setImageResource(R.drawable.recipe_txt_recipetitle_course);
			break;
		case 3:
			imageView
					.setImageResource(R.drawable.recipe_txt_recipetitle_cuisine);
			break;
		case 4:// Search by Cooktime
			imageView
					.setImageResource(R.drawable.recipe_txt_recipetitle_cooktime);
			break;
		case 5:// Search by favorite
		case 6:
			imageView
					.setImageResource(R.drawable.recipe_txt_recipetitle_favorite);
			break;
		default:
			imageView
					.setImageResource(R.drawable.recipe_txt_recipetitle_food_in_refrigerator);
			break;
		}

		TextView recipeTitle = (TextView) findViewById(R.id.recipe_title);
		recipeTitle.setText(recipe.getRecipe());
		// Builds the image file name from the title by turning spaces into underscores and the
		// listed accented letters into plain ones. For example, "Jalapeño Poppers" becomes
		// "Jalapeno_Poppers_main.png".
		String IngreirentName = recipe.getRecipe().replace(" ", "_")
				.replace("\u00f3", "o").replace("\u00e9", "e")
				.replace("\u00ed", "i").replace("\u00e7", "c")
				.replace("\u00ef", "i").replace("\u00f1", "n");
		String imageFile = IngreirentName + "_main.png";

		String imageUrlTest = "http://images.example/images/Recipe_img_us2/recipe_oven/main/";


		imageUrl = imageUrlTest + imageFile;
		ImageView mainImage = (ImageView) findViewById(R.id.recipe_image);
		mainImage.setTag(imageUrl);

		ImageLoader.load(imageUrl, mainImage);

		RelativeLayout rl_test;

		((TextView) findViewById(R.id.recipe_savings_data)).setText(recipe
				.getServings());
		((TextView) findViewById(R.id.recipe_cuisine_data)).setText(recipe
				.getTheme());
		((TextView) findViewById(R.id.recipe_time_data)).setText(recipe
				.getCookTime() + "min");

		((TextView) findViewById(R.id.major)).setText(recipe.getIngredient());

		if (recipe.getServings() == null) {

			rl_test = (RelativeLayout) findViewById(R.id.savings_body);
			rl_test.setVisibility(View.GONE);

			imageView = (ImageView) findViewById(R.id.recipe_savings_line);
			imageView.setVisibility(View.GONE);

		}

		if (recipe.getCookTime() == null) {

			rl_test = (RelativeLayout) findViewById(R.id.cooktime_body);
			rl_test.setVisibility(View.GONE);

			imageView = (ImageView) findViewById(R.id.recipe_time_line);
			imageView.setVisibility(View.GONE);

		}

		StringBuffer str_text = new StringBuffer();
		StringBuffer str_text2 = new StringBuffer();

		String recipeDescription = null;
		String recipeDescription2 = null;

		int cursorIndexProcessExplanation = cursor
				.getColumnIndex("Process_Explanation");
		int cursorIndexNumber = cursor.getColumnIndex("Process_No");

		imageUrl = null;

		TextView text2 = (TextView) findViewById(R.id.recipe_description_2);
		View line2 = findViewById(R.id.recipe_middle_bg);
		// Each step row adds "number. explanation" and a newline, so row 1 with "Preheat oven"
		// gives "1. Preheat oven". Any step hides the second description and the middle
		// background.
		while (cursor.moveToNext()) {
			str_text.append(new StringBuilder(String.valueOf(cursor
					.getString(cursorIndexNumber))).append(". ")
					.append(cursor.getString(cursorIndexProcessExplanation))
					.append("\n").toString());

			line2.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
		}
		recipeDescription = str_text.toString();
		recipeDescription2 = str_text2.toString();

		// Trimming drops the newline left after the last step.
		recipeDescription = recipeDescription.trim();
		((TextView) findViewById(R.id.recipe_description))
				.setText(recipeDescription);

		recipeDescription2 = recipeDescription2.trim();
		((TextView) findViewById(R.id.recipe_description_2))
				.setText(recipeDescription2);

		db.close();
	}

	/**
	 * Re-allows opening the ingredient screen after returning from it.
	 */
	protected void onResume() {
		super.onResume();
		ingredientOpen = false;
	}

	/**
	 * Reads the stored flag rather than the button state: 0 becomes 1, and any other value becomes
	 * 0. It then updates the button, shows the matching toast and writes the new flag. Nothing
	 * changes when the recipe row is missing.
	 */
	public void onClickFavorite(View view) {

		dbHelper = new RecipeDatabase(getApplicationContext());
		Button button = (Button) findViewById(R.id.btn_favorite);

		OvenRecipe recipe = dbHelper.getOvenRecipe(recipeId);
		if (recipe != null) {
			if (recipe.getFavorite() == 0) {

				button.setSelected(true);
				recipe.setFavorite(1);

				Toast toast = ToastHelper.makeToast(this,
						ApplianceStrings
								.getStringForCount(getApplicationContext(), 1,
										R.string.favorite_add_confirm_detail,
										R.string.favorite_add_confirm_detail,
										new Integer(1)), Toast.LENGTH_SHORT);
				toast.show();

			} else {

				button.setSelected(false);
				recipe.setFavorite(0);

				Toast toast = ToastHelper.makeToast(this,
						ApplianceStrings.getStringForCount(
								getApplicationContext(), 1,
								R.string.favorite_del_from_detail,
								R.string.favorite_del_from_detail, new Integer(
										1)), Toast.LENGTH_SHORT);
				toast.show();

			}
			dbHelper.setOvenFavorite(recipeId, recipe.getFavorite());
			dbHelper.close();
		}
	}

	public void onClickIngredientCheck(View view) {
		if (!ingredientOpen) {
			ingredientOpen = true;
			Intent intent = new Intent(getApplicationContext(),
					RecipeOvenIngredientActivity.class);
			// The id goes out as a string, the same form in which this activity reads its own "id"
			// extra. Request code 1 is not handled in onActivityResult.
			intent.putExtra("id", Long.toString(recipeId));
			this.startActivityForResult(intent, 1);
		}
	}

	/**
	 * Takes the same login and network checks as a retry after login.
	 */
	public void onClickSendToOven(View view) {
		showLoadingDialog();
	}

}
