/*
 * When the dialog is cancelled, renews the activity's connection session first and then removes
 * managed dialog 200.
 */
package com.ralrovex.android.smartref.refmanager;

import com.ralrovex.android.fusion.dialog.CancelCallback;

final class ConfirmCallback implements CancelCallback {
  final SmartSavingActivity activity;
  
  ConfirmCallback(SmartSavingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onCancel() {
    activity.connectionUtil.renewSession();
    activity.removeDialog(200);
  }
}
