/*
 * Receives the final reply of SslRequestTask as a JSON string.
 */
package com.ralrovex.android.fusion.util;

public interface ResultCallback {
    void onResult(String result);
}
