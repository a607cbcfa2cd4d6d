/*
 * Builds a three-month summary of door-open counts and energy for two months ago, last month and
 * the current month. The values come either from random sample numbers or from three Reading
 * objects. Both constructors follow the same order: store the months, project the current month to
 * a full month, and widen the door and power limits to the largest value seen, including that
 * projection. They then fill in the three month numbers and compare the two earlier months. The
 * energy getters divide by 1000.
 */
package com.lge.android.ref.us.usage;

import java.util.Calendar;

public final class PowerForecast { 
  public final int doorOpensTwoMonthsAgo;
  private final float energyTwoMonthsAgo;
  
  public final int doorOpensLastMonth;
  private final float energyLastMonth;
  
  public final int doorOpensThisMonth;
  private final float energyThisMonth;
  
  public int doorForecast;
  private float powerForecast;
  
  public int currentMonth;
  public int monthMinus1;
  public int monthMinus2;
  
  public boolean isOverBudget;
  public float difference;
  
  /**
   * Running maxima over all stored months and the forecast; each step in the constructors can
   * raise them but never lowers them.
   */
  private int doorLimit = 0;
  private float powerLimit = 0f;
  
  public PowerForecast() {
    
    // (int)(random*30) yields 0 to 29, so doorOpensTwoMonthsAgo falls between 868 and 897 and doorOpensLastMonth between
    // 1100 and 1129.
    doorOpensTwoMonthsAgo = 868 + (int)(Math.random() * 30d);
    // Energy gets 0 to 999 added: 38000 to 38999 two months ago and 40120 to 41119 last month.
    // Last month is therefore always higher, and isOverBudget ends up false.
    energyTwoMonthsAgo = 38000 + (int)(Math.random() * 1000d);
    doorOpensLastMonth = 1100 + (int)(Math.random() * 30d);
    energyLastMonth = 40120 + (int)(Math.random() * 1000d);
    
    doorLimit   = maxInt(doorOpensTwoMonthsAgo, doorOpensLastMonth);
    powerLimit  = maxFloat(energyTwoMonthsAgo, energyLastMonth);
    
    Calendar c = Calendar.getInstance();
    int countDay = c.get(Calendar.DATE);
    
    // The daily rate is 30 to 39, so day 10 gives 300 to 390 door opens.
    doorOpensThisMonth = countDay * (30 + ((int)(Math.random() * 10d)));
    // The random factor is 0 or 1. On day 10, with doorOpensThisMonth at 350, this gives 11500 or
    // 15000.
    energyThisMonth = countDay * (doorOpensThisMonth * ((int)(Math.random() * 2d)) + 1150);
    
    doorLimit   = maxInt(doorLimit, doorOpensThisMonth);
    powerLimit  = maxFloat(powerLimit, energyThisMonth);
    
    computeMonthForecast();
    
    doorLimit   = maxInt(doorLimit, doorForecast);
    powerLimit  = maxFloat(powerLimit, powerForecast);
    
    computeRecentMonths();
    
    computeOverBudget();
  }
  
  /**
   * Each reading's three door counts are summed into the int field, and its energy goes to the float
   * field. A null reading contributes 0 to both.
   */
  public PowerForecast(Reading twoMonthsAgo, Reading lastMonth, Reading thisMonth) {
      
      if (twoMonthsAgo != null) {
          doorOpensTwoMonthsAgo = (twoMonthsAgo.freezerDoorOpens + twoMonthsAgo.fridgeDoorOpens + twoMonthsAgo.didDoorOpens); 
          energyTwoMonthsAgo = twoMonthsAgo.energy;
      } else {
          doorOpensTwoMonthsAgo = 0;
          energyTwoMonthsAgo = 0f;
      }
      
      if (lastMonth != null) {
          doorOpensLastMonth = (lastMonth.freezerDoorOpens + lastMonth.fridgeDoorOpens + lastMonth.didDoorOpens);
          energyLastMonth = lastMonth.energy;
      } else {
          doorOpensLastMonth = 0;
          energyLastMonth = 0f;
      }
      
      doorLimit   = maxInt(doorOpensTwoMonthsAgo, doorOpensLastMonth);
      powerLimit  = maxFloat(energyTwoMonthsAgo, energyLastMonth);
      
      if (thisMonth != null) {
          doorOpensThisMonth = (thisMonth.freezerDoorOpens + thisMonth.fridgeDoorOpens + thisMonth.didDoorOpens);
          energyThisMonth = thisMonth.energy;
      } else {
          doorOpensThisMonth = 0;
          energyThisMonth = 0f;
      }
      
      doorLimit   = maxInt(doorLimit, doorOpensThisMonth);
      powerLimit  = maxFloat(powerLimit, energyThisMonth);
      
      computeMonthForecast();
      
      doorLimit   = maxInt(doorLimit, doorForecast);
      powerLimit  = maxFloat(powerLimit, powerForecast);
      
      computeRecentMonths();
      
      computeOverBudget();
    }
  
  private static float maxFloat(float a, float b) {
    return a >= b ? a : b;
  }
  
  private static int maxInt(int a, int b) {
    return a >= b ? a : b;
  }
  
  private void computeMonthForecast() {
      
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(System.currentTimeMillis());
    int countDay = cal.get(Calendar.DAY_OF_MONTH);
    int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    
    // Scales the month so far to the whole month: 350 opens by day 10 in a 30-day month forecasts
    // 1050. The count becomes a float before the division, so 7 opens on day 2 of a 31-day month
    // forecasts 108 rather than 93.
    doorForecast = (int)((float)doorOpensThisMonth / countDay * maxDay);
    powerForecast = (int)(energyThisMonth / countDay * maxDay);
  }
  
  private void computeRecentMonths() {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(System.currentTimeMillis());
    // Calendar.MONTH is zero-based, hence the +1. Stepping back with add rolls over the year, so
    // in January the three values are 1, 12 and 11.
    currentMonth = cal.get(Calendar.MONTH) + 1;
    cal.add(Calendar.MONTH,-1);
    monthMinus1 = cal.get(Calendar.MONTH) + 1;
    cal.add(Calendar.MONTH,-1);
    monthMinus2 = cal.get(Calendar.MONTH) + 1;
  }
  
  private void computeOverBudget() {
    // isOverBudget is true only when two months ago used more energy than last month. difference
    // is their gap divided by 1000, so 40500 and 38200 give 2.3.
    if(energyTwoMonthsAgo > energyLastMonth) {
      isOverBudget = true;
    } else {
      isOverBudget = false;
    }
    difference = Math.abs(energyTwoMonthsAgo - energyLastMonth) / 1000f;
  }
  
  public final float getPowerForecast() {
      return powerForecast / 1000f;
  }
  
  public final float getEnergyTwoMonthsAgo() {
      return energyTwoMonthsAgo / 1000f;
  }
  
  public final float getEnergyLastMonth() {
      return energyLastMonth / 1000f;
  }
  
  public final float getEnergyThisMonth() {
    return energyThisMonth / 1000f;
  }
  
  public final int getDoorLimit() {
    return doorLimit;
  }
  
  /**
   * Truncated after dividing by 1000, so a limit of 41500 returns 41.
   */
  public final int getPowerLimit() {
    return (int)(powerLimit / 1000f);
  }
}
