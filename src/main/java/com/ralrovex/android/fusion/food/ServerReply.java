package com.ralrovex.android.fusion.food;

import java.util.ArrayList;
import java.util.Iterator;

public final class RecipeGroup {

    private String name;
    private String course;
    private String courseCode;
    private String cuisine;
    private String cuisineCode;
    private String totalTime;
    private String prepTime;
    private String cookTime;
    private String serves;
    private String notes;
    private KeyValueMap map;
    private ArrayList items;

    public RecipeGroup() {

        // Starts as an empty list rather than null.
        items = new ArrayList();
    }

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * May be set to null; findItemByCode then returns null.
	 */
	public final void setItems(ArrayList items) {
		this.items = items;
	}

	public final String getCourse() {
		return this.course;
	}

	public final void setCourse(String course) {
		this.course = course;
	}

	public final String getTotalTime() {
		return this.totalTime;
	}

	public final void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public final String getPrepTime() {
		return this.prepTime;
	}

	public final void setCuisine(String cuisine) {
		this.cuisine = cuisine;
	}

	public final String getCookTime() {
		return this.cookTime;
	}

	public final void setCuisineCode(String cuisineCode) {
		this.cuisineCode = cuisineCode;
	}

	public final ArrayList getItems() {
		return this.items;
	}

	public final void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}

	/**
	 * Created on first use, so this never returns null.
	 */
	public final KeyValueMap getMap() {
		
		if (this.map == null) {
			
			this.map = new KeyValueMap();
		}
		
		return this.map;
	}

	public final void setPrepTime(String prepTime) {
		this.prepTime = prepTime;
	}

	public final String getNotes() {
		return notes;
	}

	public final void setCookTime(String cookTime) {
		this.cookTime = cookTime;
	}

	/**
	 * Returns the first item whose label equals code, or null when code or the list is null or
	 * nothing matches. Every item must be a FoodRecord, or the cast throws.
	 */
	public final FoodRecord findItemByCode(String code) {

		if (code != null && this.items != null) {

			Iterator iterator = this.items.iterator();

			while (iterator.hasNext()) {

				FoodRecord item = (FoodRecord) iterator.next();
				if (code.equals(item.getLabel())) {
					return item;
				}
			}
		}

		return null;
	}

	public final void setServes(String serves) {
		this.serves = serves;
	}

	public final void setNotes(String notes) {
		this.notes = notes;
	}
}
