package com.lge.android.ref.us.usage;

/** 
 * Signal level buckets; the value is the level index, -1 when not in range.
 */
public enum SignalStrength {
  
  NOT_INT_RANGE(-1), POOR(0), FAIR(1), GOOD(2), EXCELLENT(3);

  /**
   * Despite its name, this holds the bucket index, not an RSSI value.
   */
  int rssiThreshold; 
  
  SignalStrength(int s) {
    rssiThreshold = s;
  }
  public final int getRssiThreshold() {
    return rssiThreshold;
  }
}
