package com.lge.android.ref.us.usage;

/**
 * PowerForecast sums the three door counts and reads energy from this holder.
 */
public final class Reading {
  public float energy;
  public int periodIndex;
  public int didDoorOpens;
  public int fridgeDoorOpens;
  public int freezerDoorOpens;
}
