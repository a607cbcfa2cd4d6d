/*
 * Click listener that holds a reference to the smart saving activity but ignores every click it
 * receives.
 */
package com.ralrovex.android.smartref.refmanager;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
  final SmartSavingActivity activity;
  
  NoOpClickListener(SmartSavingActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    // do nothing
  }
}
