/*
 * Adds the count, location and start and end dates of one stored row to FoodItem;
 * FoodDatabase.getRefFood fills these fields and updateRefFood writes them back.
 */
package com.ralrovex.android.fusion.food;

import java.sql.Date;

public final class RefFoodEntry extends FoodItem {
  
  /**
   * Null until set; getRefFood puts the start date here when the row has no end_date.
   */
  private Date endDate;
  private int count;
  private int loc;
  private Date startDate;

  public RefFoodEntry(FoodDatabase paramFoodDatabase) {
    super(paramFoodDatabase);
  }
  
  public final Date getEndDate() {
    return this.endDate;
  }
  
  public final void setEndDate(Date date) {
    this.endDate = date;
  }
  
  public final int getCount() {
    return this.count;
  }
  
  public final void setCount(int count) {
    this.count = count;
  }

  public final Date getStartDate() {
    return this.startDate;
  }

  public final void setStartDate(Date date) {
    this.startDate = date;
  }

  public final int getLoc() {
    return this.loc;
  }
  
  public final void setLoc(int location) {
    this.loc = location;
  }
  
  /**
   * Returns the count as decimal text, e.g. 3 gives "3".
   */
  public final String countText() {
    return Integer.toString(this.count);
  }
}
