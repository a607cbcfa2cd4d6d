/*
 * Holds one food's catalogue fields and an optional stored-row id, which FoodDatabase fills
 * through setters, together with the database passed in at construction.
 */
package com.ralrovex.android.fusion.food;

public class FoodItem {
  
  final FoodDatabase database;
  private int category = 0;
  private int foodId = 0;
  private String foodName;
 
  private int foodNo = 0;
  /**
   * _id of the stored-food row; it stays 0 until set, and updateRefFood uses it as the row key.
   */
  private int refId = 0;
  /**
   * Shelf-life days that getRefFood copies from food.day.
   */
  private int day = 0;
  
  public FoodItem(FoodDatabase database) {
    this.database = database;
  }
  
  public final void setCategory(int category) {
    this.category = category;
  }
  
  public final void setFoodId(int foodId) {
    this.foodId = foodId;
  }
  
  public final void setFoodNo(int foodNo) {
    this.foodNo = foodNo;
  }

  public final int getRefId() { 
    return this.refId; 
  }  

  public final void setFoodName(String name) {
    this.foodName = name;
  }
  
  public final int getFoodId() {
    return this.foodId;
  }

  public final void setRefId(int id) { this.refId = id; }

  public final void setDay(int param) {
    this.day = param;
  }
  
  public final int getCategory() {
    return this.category;
  }
  
  public final int getFoodNo() {
    return this.foodNo;
  }
  
  public final String getFoodName() {
    return this.foodName;
  } 
}
