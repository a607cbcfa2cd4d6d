/*
 * Immutable tag set on one food grid item, carrying four ints that never change after
 * construction.
 */
package com.ralrovex.android.fusion.food;

/**
 * Tag of one grid item: the ref_food row _id, the food row _id (-1 for the add-food row), the
 * category and the food number. The icon getters name the same category and food number.
 */
public final class FoodItemTag {

  private final int refId;
  private final int foodId;
  private final int category;
  private final int foodNo;

  public FoodItemTag(int refId, int foodId, int category, int foodNo) {
    this.refId = refId;
    this.foodId = foodId;
    this.category = category;
    this.foodNo = foodNo;
  }

  public final int getRefId() {
    return refId;
  }

  /**
   * Returns refId, not foodId; use getFoodId for the food row.
   */
  public final int getId() {
    return refId;
  }

  /**
   * Test for -1 before using this as a row id.
   */
  public final int getFoodId() {
    return foodId;
  }

  public final int getCategory() {
    return category;
  }

  public final int getCategoryId() {
    return category;
  }

  public final int getIconCategory() {
    return category;
  }

  public final int getIconGroup() {
    return category;
  }

  public final int getFoodNo() {
    return foodNo;
  }

  public final int getIconName() {
    return foodNo;
  }

  public final int getIconIndex() {
    return foodNo;
  }
}
