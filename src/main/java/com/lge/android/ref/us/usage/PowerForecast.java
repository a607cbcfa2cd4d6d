package com.lge.android.ref.us.usage;

import java.util.Calendar;

/**
 * The no-argument constructor fills inputs randomly, while the other takes three readings. Both
 * then derive the limits, the forecast, the recent month numbers and the budget flag, in that
 * order.
 */
public final class PowerForecast { 
  public final int doorMin;
  private final float doorMinScaled;
  
  public final int doorMax;
  private final float powerMin;
  
  public final int doorDaysScaled;
  private final float powerDaysScaled;
  
  public int doorForecast;
  private float powerForecast;
  
  public int currentMonth;
  public int monthMinus1;
  public int monthMinus2;
  
  public boolean isOverBudget;
  public float difference;
  
  private int doorLimit = 0;
  private float powerLimit = 0f;
  
  public PowerForecast() {
    
    // (int)(random*30) yields 0 to 29, so doorMin falls between 868 and 897 and doorMax between
    // 1100 and 1129.
    doorMin = 868 + (int)(Math.random() * 30d);
    doorMinScaled = 38000 + (int)(Math.random() * 1000d);
    doorMax = 1100 + (int)(Math.random() * 30d);
    powerMin = 40120 + (int)(Math.random() * 1000d);
    
    doorLimit   = maxInt(doorMin, doorMax);
    powerLimit  = maxFloat(doorMinScaled, powerMin);
    
    Calendar c = Calendar.getInstance();
    int countDay = c.get(Calendar.DATE);
    
    doorDaysScaled = countDay * (30 + ((int)(Math.random() * 10d)));
    // The random factor is 0 or 1. On day 10, with doorDaysScaled at 350, this gives 11500 or
    // 15000.
    powerDaysScaled = countDay * (doorDaysScaled * ((int)(Math.random() * 2d)) + 1150);
    
    doorLimit   = maxInt(doorLimit, doorDaysScaled);
    powerLimit  = maxFloat(powerLimit, powerDaysScaled);
    
    // The forecast needs the day totals set first. The limits are then raised again so they also
    // cover the forecast.
    computeMonthForecast();
    
    doorLimit   = maxInt(doorLimit, doorForecast);
    powerLimit  = maxFloat(powerLimit, powerForecast);
    
    computeRecentMonths();
    
    computeOverBudget();
  }
  
  /**
   * Each reading's three usages are summed into the int field, and its rate goes to the float
   * field. A null reading contributes 0 to both.
   */
  public PowerForecast(Reading door0Month, Reading power0Month, Reading power0DaysMerged) {
      
      if (door0Month != null) {
          doorMin = (door0Month.peakUsage + door0Month.midUsage + door0Month.offPeakUsage); 
          doorMinScaled = door0Month.rate;
      } else {
          doorMin = 0;
          doorMinScaled = 0f;
      }
      
      if (power0Month != null) {
          doorMax = (power0Month.peakUsage + power0Month.midUsage + power0Month.offPeakUsage);
          powerMin = power0Month.rate;
      } else {
          doorMax = 0;
          powerMin = 0f;
      }
      
      doorLimit   = maxInt(doorMin, doorMax);
      powerLimit  = maxFloat(doorMinScaled, powerMin);
      
      if (power0DaysMerged != null) {
          doorDaysScaled = (power0DaysMerged.peakUsage + power0DaysMerged.midUsage + power0DaysMerged.offPeakUsage);
          powerDaysScaled = power0DaysMerged.rate;
      } else {
          doorDaysScaled = 0;
          powerDaysScaled = 0f;
      }
      
      doorLimit   = maxInt(doorLimit, doorDaysScaled);
      powerLimit  = maxFloat(powerLimit, powerDaysScaled);
      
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
  
  /**
   * Extrapolates month-to-date totals linearly. Day-of-month starts at 1, so the division never
   * divides by zero.
   */
  private void computeMonthForecast() {
      
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(System.currentTimeMillis());
    int countDay = cal.get(Calendar.DAY_OF_MONTH);
    int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    
    // The float cast keeps fractions: 305 on day 10 of 31 gives 945, where integer division would
    // give 930.
    doorForecast = (int)((float)doorDaysScaled / countDay * maxDay);
    powerForecast = (int)(powerDaysScaled / countDay * maxDay);
    
    // debug messages, built but never logged
    String doorDayLog = "[1] mDoor0MonthBefore : " + doorDaysScaled + " / countDay : " + countDay + " / maxDay : " + maxDay;
    String doorForecastLog = "[2] mDoor0MonthBeforeForecast : " + doorForecast;
    String powerDayLog = "[1] mPower0MonthBefore : " + powerDaysScaled + " / countDay : " + countDay + " / maxDay : " + maxDay;
    String powerForecastLog = "[2] mPower0MonthBeforeForecast : " + powerForecast;
  }
  
  /**
   * Month numbers are 1-based. cal.add rolls over the year boundary, so January yields 1, 12 and
   * 11.
   */
  private void computeRecentMonths() {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(System.currentTimeMillis());
    currentMonth = cal.get(Calendar.MONTH) + 1;
    cal.add(Calendar.MONTH,-1);
    monthMinus1 = cal.get(Calendar.MONTH) + 1;
    cal.add(Calendar.MONTH,-1);
    monthMinus2 = cal.get(Calendar.MONTH) + 1;
  }
  
  private void computeOverBudget() {
    if(doorMinScaled > powerMin) {
      isOverBudget = true;
    } else {
      isOverBudget = false;
    }
    // For example, 38500 against 40200 gives 1.7.
    difference = Math.abs(doorMinScaled - powerMin) / 1000f;
  }
  
  public final float getPowerForecast() {
      return powerForecast / 1000f;
  }
  
  public final float getDoorMin() {
      return doorMinScaled / 1000f;
  }
  
  public final float getPowerMin() {
      return powerMin / 1000f;
  }
  
  public final float getPowerDays() {
    return powerDaysScaled / 1000f;
  }
  
  public final int getDoorLimit() {
    return doorLimit;
  }
  
  /**
   * Truncates after scaling, so 41119 gives 41. getDoorLimit, by contrast, is returned unscaled.
   */
  public final int getPowerLimit() {
    return (int)(powerLimit / 1000f);
  }
}
