/*
 * Carries the columns of one recipe row. Its fields are package-private so RecipeDatabase can fill
 * them directly, and getters expose most of them to other packages.
 */
package com.ralrovex.android.fusion.food;

/**
 * Value holder for one recipe row, filled field by field by RecipeDatabase.getRecipe. Any column
 * that is NULL in the table stays null here.
 */
public final class RecipeDetail {

    String name;
    String course;
    /**
     * The code columns have no getters and can be read only inside this package.
     */
    String courseCode;
    String cuisine;
    String cuisineCode;
    String totalTime;
    String prepTime;
    String cookTime;
    String serves;
    String description;
    String foodB;
    String major;
    String minor;
    String foodP;
    /**
     * An int taken from the row; it stays 0 until RecipeDatabase sets it.
     */
    int favorite;
    /**
     * The RecipeDatabase that created this object.
     */
    final RecipeDatabase database;

    public RecipeDetail(RecipeDatabase recipeDatabase) {

    	this.database = recipeDatabase;
    }

	/**
	 * The RecipeName column.
	 */
	public final String getTitle() {
		return this.name;
	}

	public final String getCourse() {
		return this.course;
	}

	public final String getCuisine() {
		return this.cuisine;
	}

	public final String getPrepTime() {
		return this.prepTime;
	}

	public final String getCookTime() {
		return this.cookTime;
	}

	/**
	 * The Serves column.
	 */
	public final String getSavings() {
		return this.serves;
	}

	public final String getDescription() {
		return this.description;
	}

	public final String getMajor() {
		return this.major;
	}

	public final String getMinor() {
		return this.minor;
	}

	public final int getFavorite() {
		return this.favorite;
	}

	/**
	 * Changes only this object. The stored row keeps its old value unless
	 * RecipeDatabase.setFavorite is also called.
	 */
	public final void setFavorite(int favorite) {
		this.favorite = favorite;
	}
}
