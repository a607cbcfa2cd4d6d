/*
 * Holds one row of the oven_main table as loaded by RecipeDatabase.getOvenRecipe, which assigns
 * the package-private fields directly instead of through setters. Getters expose the recipe text,
 * the ingredient slots and the favorite flag. setFavorite changes only the in-memory flag; writing
 * it back to the table goes through RecipeDatabase's oven favorite methods.
 */
package com.ralrovex.android.fusion.food;

public final class OvenRecipe {

    /**
     * Each field keeps the raw string of the same-named oven_main column, for example
     * preparationTime from Preperation_Time; thumbnail, thumbnailPicture, preparationTime,
     * description, descriptionPicture and cookingTip have no getter here.
     */
    String thumbnail;
    String recipe;
    String thumbnailPicture;
    String theme;
    String preparationTime;
    String servings;
    String cookTime;
    String ingredient;
    String description;
    String descriptionPicture;
    String cookingTip;
    String recipeData;
    
    /**
     * Seven main and fifteen minor ingredient slots, filled from columns Main1 to Main7 and Minor1
     * to Minor15; a NULL column leaves its slot null.
     */
    String main1;
    String main2;
    String main3;
    String main4;
    String main5;
    String main6;
    String main7;
    String minor1;
    String minor2;
    String minor3;
    String minor4;
    String minor5;
    String minor6;
    String minor7;
    String minor8;
    String minor9;
    String minor10;
    String minor11;
    String minor12;
    String minor13;
    String minor14;
    String minor15;
    /**
     * Flag as stored in the table: getFavorites lists only rows where it is exactly 1, and the add
     * and remove methods write 1 or 0.
     */
    int favorite;
    final RecipeDatabase database;
    
    public OvenRecipe(RecipeDatabase recipeDatabase) {
    	
    	this.database = recipeDatabase;
    }

	public final String getMinor14() {
		return this.minor14;
	}

	public final String getMinor15() {
		return this.minor15;
	}

	public final int getFavorite() {
		return this.favorite;
	}

	public final String getRecipe() {
		return this.recipe;
	}

	public final void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	public final String getTheme() {
		return this.theme;
	}

	public final String getServings() {
		return this.servings;
	}

	public final String getCookTime() {
		return this.cookTime;
	}

	public final String getIngredient() {
		return this.ingredient;
	}

	public final String getRecipeData() {
		return this.recipeData;
	}

	public final String getMain1() {
		return this.main1;
	}

	public final String getMain2() {
		return this.main2;
	}

	public final String getMain3() {
		return this.main3;
	}

	public final String getMain4() {
		return this.main4;
	}

	public final String getMain5() {
		return this.main5;
	}

	public final String getMain6() {
		return this.main6;
	}

	public final String getMain7() {
		return this.main7;
	}

	public final String getMinor1() {
		return this.minor1;
	}

	public final String getMinor2() {
		return this.minor2;
	}

	public final String getMinor3() {
		return this.minor3;
	}

	public final String getMinor4() {
		return this.minor4;
	}

	public final String getMinor5() {
		return this.minor5;
	}

	public final String getMinor6() {
		return this.minor6;
	}

	public final String getMinor7() {
		return this.minor7;
	}

	public final String getMinor8() {
		return this.minor8;
	}

	public final String getMinor9() {
		return this.minor9;
	}

	public final String getMinor10() {
		return this.minor10;
	}

	public final String getMinor11() {
		return this.minor11;
	}

	public final String getMinor12() {
		return this.minor12;
	}

	public final String getMinor13() {
		return this.minor13;
	}
}
