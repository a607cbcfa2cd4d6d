package com.lge.android.ref.us.usage;

/**
 * PowerForecast sums the three usage fields and reads rate from this holder.
 */
public final class Reading {
  public float rate;
  public int baseCharge;
  public int offPeakUsage;
  public int midUsage;
  public int peakUsage;
}
