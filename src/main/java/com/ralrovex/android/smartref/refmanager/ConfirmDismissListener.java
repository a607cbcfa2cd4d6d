/*
 * Dialog button handler that renews the activity's connection session and then dismisses the
 * clicked dialog, whichever button fired it.
 */
package com.ralrovex.android.smartref.refmanager;

import android.content.DialogInterface;

final class ConfirmDismissListener implements DialogInterface.OnClickListener {
  final SmartSavingActivity activity;
  
  ConfirmDismissListener(SmartSavingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.connectionUtil.renewSession();
    dialog.dismiss();
  }
}
