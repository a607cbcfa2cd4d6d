/*
 * Sets or clears delay defrost from the on/off buttons, keeps it exclusive with demand response in
 * the activity's shared flags, then sends the mode.
 */
package com.ralrovex.android.smartref.refmanager;

import android.view.View;

import com.ralrovex.android.smartref.us.mp2012.R;

final class DelayClickListener implements View.OnClickListener {
  final SmartSavingActivity activity;
  
  DelayClickListener(SmartSavingActivity activity) {
    this.activity = activity;
  }
  
  public final void onClick(View view) {
    switch (view.getId()) {
    case R.id.delay_on:
      // delay defrost
      activity.mode = 2;
      activity.delayDefrost = true;
      activity.demandResponse = false;
      break;
    case R.id.delay_off:
      // disable
      if (activity.mode != 3) {
        activity.mode =  0;
      }
      activity.delayDefrost = false;
      break;
    default:
      break;
    }
    
    activity.sendSmartSavingMode();
  }
}
