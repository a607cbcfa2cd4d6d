/*
 * Timeout callback that removes dialog 200 from the smart saving activity and then shows dialog
 * 300 in its place.
 */
package com.ralrovex.android.smartref.refmanager;

import com.ralrovex.android.fusion.dialog.TimeoutCallback;

final class ErrorCallback implements TimeoutCallback {
  final SmartSavingActivity activity;
  
  ErrorCallback(SmartSavingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onTimeout() {
    activity.removeDialog(200);
    activity.showDialog(300);
  }
}
