/*
 * Cancel callback that only removes managed dialog 201 from the smart saving activity, without
 * renewing the session.
 */
package com.ralrovex.android.smartref.refmanager;

import com.ralrovex.android.fusion.dialog.CancelCallback;

final class DismissCallback implements CancelCallback {
  final SmartSavingActivity activity;
  
  DismissCallback(SmartSavingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onCancel() {
    activity.removeDialog(201);
  }
}
