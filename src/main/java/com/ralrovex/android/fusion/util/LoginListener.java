/*
 * Callback that LoginTask invokes from onPostExecute, on the UI thread, once the server reports a
 * successful login.
 */
package com.ralrovex.android.fusion.util;

public interface LoginListener {
    void onSuccess();
}
