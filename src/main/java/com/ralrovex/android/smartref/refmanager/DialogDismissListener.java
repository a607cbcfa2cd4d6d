/*
 * Dialog button handler for the control screen that renews its connection session, then dismisses
 * the clicked dialog whatever button was pressed.
 */
package com.ralrovex.android.smartref.refmanager;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
  final RefrigeratorControl control;
  
  DialogDismissListener(RefrigeratorControl control) {
    this.control = control;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    control.connectionUtil.renewSession();
    dialog.dismiss();
  }
}
