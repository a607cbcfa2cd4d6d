/*
 * Wraps one SQLite file, recipe.db, which is copied from a bundled asset on first construction and
 * then stays open until close. Reads return either filled objects (RecipeDetail, OvenRecipe) or
 * raw cursors over the recipe, oven_main, oven_step and recipe_ingredient tables. The search and
 * favorite queries give both tables the same column shape (_id, an isOven constant of 1 or 0,
 * RecipeName, a time or favorite column, Thumbnail_Picture) so a MergeCursor can stack oven rows
 * above regular rows. Favorite flags are written with single-row updates, and beginTransaction and
 * commitTransaction must be called as a pair.
 */
package com.ralrovex.android.fusion.food;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class RecipeDatabase {
	
	/**
	 * Column list for oven_main, starting with _id twice (once as an alias) and ending with the
	 * favorite flag; the names, including Preperation_Time, must match the table exactly.
	 */
	public static final String[] ovenMainColumns = {
		"_id as _id",
		"_id",
		"Thumbnail",
		"Recipe",
		"Theme",
		"Preperation_Time",
		"Servings",
		"Cook_Time",
		"Ingredient",
		"Description",
		"Description_picture",
		"Cooking_Tip",
		"Recipe_Data",

		"Main1",
		"Main2",
		"Main3",
		"Main4",
		"Main5",
		"Main6",
		"Main7",
		"Minor1",
		"Minor2",
		"Minor3",
		"Minor4",
		"Minor5",
		"Minor6",
		"Minor7",
		"Minor8",
		"Minor9",
		"Minor10",
		"Minor11",
		"Minor12",
		"Minor13",
		"Minor14",
		"Minor15",
		"favorite"
	};
	
	/**
	 * Set back to null by close, after which only beginTransaction, commitTransaction and
	 * searchRecipes check for null; the other methods throw NullPointerException.
	 */
	private SQLiteDatabase database = null;
	
	/**
	 * Opens recipe.db in the app's database directory. If the file is missing, it first creates
	 * the directory and extracts the asset recipe.ogg into it, so later constructions reuse the
	 * same file and keep favorites written earlier.
	 */
	public RecipeDatabase(Context context) {
		
		AssetManager assetManager = context.getAssets();
		File filePath = context.getDatabasePath("recipe.db").getParentFile();

		// getDatabasePath can name a directory that does not exist yet, and createNewFile below
		// needs the parent to exist.
		if (!filePath.exists()) {
			filePath.mkdir();
		}

		File recipe = context.getDatabasePath("recipe.db");

		// copy the bundled recipe database out of the assets on first use
		if (!recipe.exists()) {
			try {
				// The file is created before the copy and removed again if the copy fails, so only
				// after a successful copy do later constructions find it and skip the copy.
				recipe.createNewFile();
				InputStream is = assetManager.open("recipe.ogg");
				// The buffer is sized by available() and filled with a single read, and the whole
				// buffer is then written with one FileOutputStream.write.
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				FileOutputStream fos = new FileOutputStream(recipe);
				fos.write(buffer);
				fos.close();
			} catch (Exception e) {
				// Any failure removes the partly written file, so the next construction attempts
				// the copy again.
				recipe.delete();
			}
		}
    	
    	// NO_LOCALIZED_COLLATORS skips the locale collator setup, so the bundled file needs no
    	// android_metadata table. The file opens read-write, which the favorite updates rely on.
    	this.database = SQLiteDatabase.openDatabase(
    			recipe.getPath(), null,
    			SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	/**
	 * Writes favorite into the oven_main row with this _id; an id that matches no row updates
	 * nothing and raises no error.
	 */
	public final void setOvenFavorite(int id, int favorite) {

        ContentValues values = new ContentValues();
        values.put("favorite", Integer.valueOf(favorite));
        this.database.update("oven_main", values, "_id=?", new String[] {
        		Integer.toString(id)
        });
	}

	/**
	 * Loads one row of the recipe table into a RecipeDetail and returns null when no row has this
	 * _id.
	 */
	public final RecipeDetail getRecipe(int rId) {

		RecipeDetail recipeDetail = null;
        String[] columns =
	        {"RecipeName", "Course", "CourseCode", "Cuisine", "CuisineCode", "TotalTime", "PrepTime",
	        "CookTime", "Serves", "Desc", "FoodB", "Major", "Minor", "FoodP", "favorite" };
	    // Columns are read back by name through getColumnIndex, so their order in the projection
	    // does not matter.
	    Cursor result = this.database.query("recipe", columns, "_id=?", new String[] {Integer.toString(rId)}, null, null, null);
	    if (result != null && result.moveToFirst()) {

	        recipeDetail = new RecipeDetail(this);
	        recipeDetail.name = result.getString(result.getColumnIndex("RecipeName"));
	        recipeDetail.course = result.getString(result.getColumnIndex("Course"));
	        recipeDetail.courseCode = result.getString(result.getColumnIndex("CourseCode"));
	        recipeDetail.cuisine = result.getString(result.getColumnIndex("Cuisine"));
	        recipeDetail.cuisineCode = result.getString(result.getColumnIndex("CuisineCode"));
	        recipeDetail.totalTime = result.getString(result.getColumnIndex("TotalTime"));
	        recipeDetail.prepTime = result.getString(result.getColumnIndex("PrepTime"));
	        recipeDetail.cookTime = result.getString(result.getColumnIndex("CookTime"));
	        recipeDetail.serves = result.getString(result.getColumnIndex("Serves"));
	        recipeDetail.description = result.getString(result.getColumnIndex("Desc"));
	        recipeDetail.foodB = result.getString(result.getColumnIndex("FoodB"));
	        recipeDetail.major = result.getString(result.getColumnIndex("Major"));
	        recipeDetail.minor = result.getString(result.getColumnIndex("Minor"));
	        recipeDetail.foodP = result.getString(result.getColumnIndex("FoodP"));
	        recipeDetail.favorite = result.getInt(result.getColumnIndex("favorite"));

	        result.close();
	    }
	    
	    return recipeDetail;
	}

	/**
	 * Marks the transaction opened by beginTransaction as successful and ends it, so its updates
	 * are kept; without a prior beginTransaction the platform throws IllegalStateException.
	 */
	public final void commitTransaction() {

		if (this.database != null) {
			this.database.setTransactionSuccessful();
			this.database.endTransaction();
		}
	}

	/**
	 * Same update as setOvenFavorite, but on the recipe table; addFavorite and removeFavorite are
	 * the fixed-value forms of this call.
	 */
	public final void setFavorite(int id, int favorite) {
		
		ContentValues values = new ContentValues();
        values.put("favorite", Integer.valueOf(favorite));
        this.database.update("recipe", values, "_id=?", new String[] {
        		Integer.toString(id)
        });
	}

	/**
	 * Returns the recipe_ingredient rows for one recipe, grouped by name so that an ingredient
	 * listed twice appears once.
	 */
	public final Cursor getIngredients(int rId) {
		
        String[] columns = { "recipe_id", "name" };
        return this.database.query("recipe_ingredient", columns, "recipe_id=?",
                new String[] { Integer.toString(rId) }, "name", null, null);
	}

	// Select recipes whose major or minor ingredients match any of the search keywords
	public final Cursor searchRecipes(String[] keywords) {

		// Stays null when the database has been closed, so callers must check the result.
		Cursor result = null;
		if (database != null) {

			// An empty keywords array leaves the buffer empty, and the substring calls below then
			// throw StringIndexOutOfBoundsException, so at least one keyword is required.
			int length = keywords.length;
			String keyword = "%";
			StringBuffer whereBuffer = new StringBuffer();
			// Each keyword is bound twice: slots 0 to length-1 for the Major clauses and slots
			// length to 2*length-1 for the Minor clauses, matching the placeholder order in the
			// final string.
			String[] where = new String[length * 2];

			// find cooking recipes that could be related with the main ingredients
			// "Major LIKE ? OR Major LIKE ?"
			for (int n = 0; n < length; ++n) {

				whereBuffer.append("Major").append(" LIKE ? OR ");
				where[n] = keyword + keywords[n] + keyword;
			}
			// Drops the trailing " OR " (four characters) left by the loop.
			String majorWhere = whereBuffer.substring(0, whereBuffer.length() - 4);

			// find cooking recipes that could be related with the minor ingredients
			// "(Major LIKE ? OR Major LIKE ?) OR (Minor LIKE ? OR Minor LIKE ?)"
			whereBuffer = new StringBuffer();
			for (int n = 0; n < length; ++n) {

				whereBuffer.append("Minor").append(" LIKE ? OR ");
				where[n + length] = keyword + keywords[n] + keyword;
			}

			// With keywords {"egg", "milk"} the bound arguments are %egg%, %milk%, %egg%, %milk%,
			// so a recipe matches if either keyword appears anywhere in Major or in Minor; a % or
			// _ inside a keyword also acts as a wildcard.
			String minorWhere = "(" + majorWhere + ") OR ("
					+ whereBuffer.substring(0, whereBuffer.length() - 4) + ")";
			
			// isOven is the constant 0 and Thumbnail_Picture repeats RecipeName, giving regular
			// recipes the same column shape as the oven rows in searchByKeyword and getFavorites.
			String[] columns = { "_id", "0 AS isOven", "RecipeName", "favorite",
					"RecipeName AS Thumbnail_Picture" };
			result = database
					.query("recipe", columns, minorWhere, where, null, null, null);
		}

		return result;
	}

	// Return a merged cursor of oven and regular recipes whose names contain the search keyword
	public final Cursor searchByKeyword(String searchKeyword) {

		String keyword = searchKeyword;
		
		// escape LIKE wildcards contained in the keyword
		boolean isAdded = false;
		// isAdded records whether any wildcard was escaped, and only then is ESCAPE '\' added to
		// the WHERE clauses. For "50%" the bound pattern becomes %50\%%, which matches a literal
		// percent sign.
		if (keyword.contains("%")) { keyword = keyword.replace("%", "\\%"); isAdded = true; }
		if (keyword.contains("_")) { keyword = keyword.replace("_", "\\_"); isAdded = true; }


		// Oven rows alias Recipe to RecipeName and Cook_Time to TotalTime, so both cursors expose
		// the same five column names in the same order.
		Cursor cursor1 = this.database.query("oven_main",
				new String[] { "_id AS _id", "1 AS isOven", "Recipe AS RecipeName",
						"Cook_Time AS TotalTime", "Thumbnail_Picture" },
				(isAdded ? "Recipe LIKE ? ESCAPE '\\'" : "Recipe LIKE ?"), new String[] { "%" + keyword + "%" },
				null, null, null);

		Cursor cursor2 = this.database.query(
				"recipe",
				new String[] { "_id", "0 AS isOven", "RecipeName", "TotalTime",
						"RecipeName AS Thumbnail_Picture" }, (isAdded ? "RecipeName LIKE ? ESCAPE '\\'" : "RecipeName LIKE ?"),
				new String[] { "%" + keyword + "%" }, null, null, null);

		// The merged cursor lists every matching oven recipe first and every matching regular
		// recipe after it; the isOven column tells which table each row came from.
		return new MergeCursor(new Cursor[] { cursor1, cursor2 });
	}

	// Select recipes whose major or minor ingredients match all of the search keywords
	public final Cursor searchRecipesByMajorAndMinor(String[] keywords) {

		// As in searchRecipes, an empty keywords array makes the substring calls throw; here the
		// database handle is used without a null check.
		int length = keywords.length;

		// init where clause
		StringBuffer majorBuffer = new StringBuffer();
		String[] whereArgs = new String[length * 2];
		for (int i = 0; i < length; i++) {
			majorBuffer.append("Major").append(" LIKE ? AND ");
			whereArgs[i] = "%" + keywords[i] + "%";
		}
		// Removes the trailing " AND " (five characters).
		String majorWhere = majorBuffer.substring(0, majorBuffer.length() - 5);

		StringBuffer minorBuffer = new StringBuffer();
		for (int i = 0; i < length; i++) {
			minorBuffer.append("Minor").append(" LIKE ? AND ");
			whereArgs[i + length] = "%" + keywords[i] + "%";
		}
		// For {"egg", "milk"} this gives "(Major LIKE ? AND Major LIKE ?) OR (Minor LIKE ? AND
		// Minor LIKE ?)". A recipe therefore matches only if every keyword appears in Major, or
		// every keyword appears in Minor; one keyword in each column is not enough.
		String minorWhere = "(" + majorWhere + ") OR (" + minorBuffer.substring(0, minorBuffer.length() - 5) + ")";

		// Unlike searchRecipes, the fourth column here is CookTime rather than favorite.
		String[] columns = { "_id", "0 AS isOven", "RecipeName",
				"CookTime", "RecipeName AS Thumbnail_Picture" };
		Cursor cursor = this.database.query("recipe", columns, minorWhere, whereArgs, null, null, null);

		return cursor;
	}

	/**
	 * Merges favorite oven recipes and favorite regular recipes, with the oven rows first; only
	 * rows whose favorite is exactly 1 are included.
	 */
	public final Cursor getFavorites() {
		
		// Oven rows carry the flag under the name PrepTime while regular rows name it favorite, so
		// the fourth column holds the flag in both parts but under different names.
		String[] columns1 = { "_id AS _id", "1 AS isOven", "Recipe AS RecipeName",
				"favorite AS PrepTime", "Thumbnail_Picture" };
		String[] columns2 = { "_id", "0 AS isOven", "RecipeName", "favorite",
				"RecipeName AS Thumbnail_Picture" };
		Cursor cursor1 = this.database.query("oven_main", columns1, "favorite=1", null, null, null, null);
		Cursor cursor2 = this.database.query("recipe", columns2, "favorite=1", null, null, null, null);

		return new MergeCursor(new Cursor[] { cursor1, cursor2 });
	}

	// Select oven cook recipes which are matched with theme selection
	public final Cursor getOvenRecipesByTheme(String theme) {

		// Grouping by Recipe keeps one row per recipe name within the theme, and the result is
		// sorted by that name.
		String[] columns = { "_id", "Recipe", "Cook_Time", "Thumbnail_Picture", "favorite" };
		return this.database.query(
				"oven_main", columns, "Theme=?",
				new String[] { theme }, "Recipe", null, "Recipe");
	}

	/**
	 * Loads one oven_main row into an OvenRecipe and returns null when no row has this _id.
	 */
	public final OvenRecipe getOvenRecipe(int id) {

		OvenRecipe OvenRecipe = null;
	    // Each name here is read back through getColumnIndex below, so a field added to OvenRecipe
	    // needs its column added here as well.
	    String[] columns = {
	    	"Thumbnail", "Recipe", "Thumbnail_Picture", "Theme", "Preperation_Time",
			"Servings", "Cook_Time", "Ingredient", "Description", "Description_picture",
			"Cooking_Tip", "Recipe_Data", "Main1", "Main2", "Main3", "Main4", "Main5",
			"Main6", "Main7", "Minor1", "Minor2", "Minor3", "Minor4", "Minor5",
			"Minor6", "Minor7", "Minor8", "Minor9", "Minor10", "Minor11", "Minor12",
			"Minor13", "Minor14", "Minor15", "favorite"
        };
	    Cursor result = this.database.query("oven_main", columns, "_id=?",
                new String[] { Integer.toString(id) }, null, null, null);

	    if (result != null && result.moveToFirst()) {

	    	OvenRecipe = new OvenRecipe(this);
	    	OvenRecipe.thumbnail = result.getString(result.getColumnIndex("Thumbnail"));
	    	OvenRecipe.recipe = result.getString(result.getColumnIndex("Recipe"));
	    	OvenRecipe.thumbnailPicture = result.getString(result.getColumnIndex("Thumbnail_Picture"));
	    	OvenRecipe.theme = result.getString(result.getColumnIndex("Theme"));
	    	OvenRecipe.preparationTime = result.getString(result.getColumnIndex("Preperation_Time"));
	    	OvenRecipe.servings = result.getString(result.getColumnIndex("Servings"));
	    	OvenRecipe.cookTime = result.getString(result.getColumnIndex("Cook_Time"));
	    	OvenRecipe.ingredient = result.getString(result.getColumnIndex("Ingredient"));
	    	OvenRecipe.description = result.getString(result.getColumnIndex("Description"));
	    	OvenRecipe.descriptionPicture = result.getString(result.getColumnIndex("Description_picture"));
	    	OvenRecipe.cookingTip = result.getString(result.getColumnIndex("Cooking_Tip"));
	    	OvenRecipe.recipeData = result.getString(result.getColumnIndex("Recipe_Data"));
	        
	    	OvenRecipe.main1 = result.getString(result.getColumnIndex("Main1"));
	    	OvenRecipe.main2 = result.getString(result.getColumnIndex("Main2"));
	    	OvenRecipe.main3 = result.getString(result.getColumnIndex("Main3"));
	    	OvenRecipe.main4 = result.getString(result.getColumnIndex("Main4"));
	    	OvenRecipe.main5 = result.getString(result.getColumnIndex("Main5"));
	    	OvenRecipe.main6 = result.getString(result.getColumnIndex("Main6"));
	    	OvenRecipe.main7 = result.getString(result.getColumnIndex("Main7"));
	    	OvenRecipe.minor1 = result.getString(result.getColumnIndex("Minor1"));
	    	OvenRecipe.minor2 = result.getString(result.getColumnIndex("Minor2"));
	    	OvenRecipe.minor3 = result.getString(result.getColumnIndex("Minor3"));
	    	OvenRecipe.minor4 = result.getString(result.getColumnIndex("Minor4"));
	    	OvenRecipe.minor5 = result.getString(result.getColumnIndex("Minor5"));
	    	OvenRecipe.minor6 = result.getString(result.getColumnIndex("Minor6"));
	    	OvenRecipe.minor7 = result.getString(result.getColumnIndex("Minor7"));
	    	OvenRecipe.minor8 = result.getString(result.getColumnIndex("Minor8"));
	    	OvenRecipe.minor9 = result.getString(result.getColumnIndex("Minor9"));
	    	OvenRecipe.minor10 = result.getString(result.getColumnIndex("Minor10"));
	    	OvenRecipe.minor11 = result.getString(result.getColumnIndex("Minor11"));
	    	OvenRecipe.minor12 = result.getString(result.getColumnIndex("Minor12"));
	    	OvenRecipe.minor13 = result.getString(result.getColumnIndex("Minor13"));
	    	OvenRecipe.minor14 = result.getString(result.getColumnIndex("Minor14"));
	    	OvenRecipe.minor15 = result.getString(result.getColumnIndex("Minor15"));
	        OvenRecipe.favorite = result.getInt(result.getColumnIndex("favorite"));

	        result.close();
	    }

	    return OvenRecipe;
	}

	// Select recipes whose total time falls in the selected range
	public final Cursor getRecipesByTotalTime(String range) {

		// Each range string must match exactly; any other value, null included, falls to the
		// over-60-minute branch.
		String where = "";
		// SQL evaluates AND before OR, so each clause means (time range) OR (listed _id), and the
		// listed ids are included whatever their TotalTime; the last branch excludes all five ids.
		// For "10 min ~ 30 min", a recipe with TotalTime 25 or with _id 140 is returned, and ids
		// 140 and 255 appear in both of the first two ranges.
		if ("~ 10 min".equals(range)) {
			where = "TotalTime <= 10 OR _id IN (140, 255)";
		}
		else if ("10 min ~ 30 min".equals(range)) {
			where = "10 < TotalTime AND TotalTime <= 30 OR _id IN (140, 255)";
		}
		else if ("30 min ~ 60 min".equals(range)) {
			where = "30 < TotalTime AND TotalTime <= 60 OR _id IN (120, 138, 303)";
		}
		else {
			where = "60 < TotalTime AND _id NOT IN (120, 138, 140, 255, 303)";
		}

		String[] columns = { "_id", "RecipeName", "TotalTime" };
		// No favorite column is selected, and rows are sorted by RecipeName.
		return this.database.query("recipe", columns, where, null, null, null, "RecipeName");
	}

	// Select the recipes matched with one major ingredient 
	public final Cursor getRecipesByMajor(String ingredient) {
		
		// Substring match on Major. Unlike in searchByKeyword, % and _ in the ingredient are not
		// escaped and act as wildcards, and a null ingredient binds as the text "%null%".
		String[] columns = { "_id", "RecipeName", "favorite" };
		return this.database.query(
				"recipe", columns, "Major LIKE ?", new String[] { "%" + ingredient + "%" },
				null, null, "RecipeName");
	}

	// Select the recipe matched with cuisine
	public final Cursor getRecipesByCuisine(String cuisine) {

		// Exact match on Cuisine, with GROUP BY RecipeName keeping one row per name;
		// getRecipesByCourse does the same on Course.
		String[] columns = { "_id", "RecipeName", "favorite" };
		return this.database.query("recipe", columns, "Cuisine=?",
                new String[] { cuisine }, "RecipeName", null, "RecipeName");
	}

	public final Cursor getRecipesByCourse(String course) {

		String[] columns = { "_id", "RecipeName", "favorite" };
		return this.database.query("recipe", columns, "Course=?",
                new String[] { course }, "RecipeName", null, "RecipeName");
	}

	/**
	 * Returns the oven_step rows whose _id equals the oven recipe id, ordered by Process_No, so
	 * one _id spans several steps.
	 */
	public final Cursor getOvenSteps(int rId) {

		String[] columns = { "_id", "Process_No", "Description_Picture",
				"Process_Explanation" };
		return this.database.query("oven_step", columns, "_id=?",
                new String[] { Integer.toString(rId) }, null, null,
				"Process_No");
	}

	/**
	 * A second call does nothing, since the handle is already null.
	 */
	public final void close() {
		
		if (this.database != null) {
			
			this.database.close();
			this.database = null;
		}
	}
	
	/**
	 * Starts a transaction that commitTransaction ends, and updates made in between are committed
	 * together; with no open handle, both calls do nothing.
	 */
	public final void beginTransaction() {
		
		if (this.database != null) {
			
			this.database.beginTransaction();
		}
	}
	
	/**
	 * Sets favorite to 1 in the recipe table, which makes the row appear in getFavorites;
	 * removeFavorite writes 0 the same way.
	 */
	public final void addFavorite(int id) {
		
        ContentValues values = new ContentValues();
        values.put("favorite", Integer.valueOf(1));
        this.database.update("recipe", values, "_id=?", new String[] {
        		Integer.toString(id)
        });
	}
	
	public final void removeFavorite(int id) {
		
        ContentValues values = new ContentValues();
        values.put("favorite", Integer.valueOf(0));
        this.database.update("recipe", values, "_id=?", new String[] {
        		Integer.toString(id)
        });
	}
	
	/**
	 * Oven counterparts of addFavorite and removeFavorite, writing 1 or 0 into oven_main.
	 */
	public final void addOvenFavorite(int id) {
		
        ContentValues values = new ContentValues();
        values.put("favorite", Integer.valueOf(1));
        this.database.update("oven_main", values, "_id=?", new String[] {
        		Integer.toString(id)
        });
	}
	
	public final void removeOvenFavorite(int id) {
		
        ContentValues values = new ContentValues();
        values.put("favorite", Integer.valueOf(0));
        this.database.update("oven_main", values, "_id=?", new String[] {
        		Integer.toString(id)
        });
	}
}
