/*
 * Timeout callback that removes dialog 201 from the smart saving activity and then shows dialog
 * 300 in its place.
 */
package com.ralrovex.android.smartref.refmanager;

import com.ralrovex.android.fusion.dialog.TimeoutCallback;

final class FailureCallback implements TimeoutCallback {
  final SmartSavingActivity activity;
  
  FailureCallback(SmartSavingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onTimeout() {
    activity.removeDialog(201);
    activity.showDialog(300);
  }
}
