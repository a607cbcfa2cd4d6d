/*
 * Four Wi-Fi security kinds that WifiNetwork detects, labels and turns into configurations.
 */
package com.lge.android.ref.us.usage;

public enum SecurityType {
  SECURITY_NONE, SECURITY_WEP, SECURITY_PSK, SECURITY_EAP
}
