/*
 * Turns demand response on or off from two buttons, keeping it exclusive with delay defrost in the
 * activity's shared mode flags, then sends the new mode.
 */
package com.ralrovex.android.smartref.refmanager;

import android.view.View;
import android.widget.Toast;

import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;

final class DemandClickListener implements View.OnClickListener {
  final SmartSavingActivity activity;
  
  DemandClickListener(SmartSavingActivity activity) {
    this.activity = activity;
  }
  
  public final void onClick(View view) {
    switch (view.getId()) {
    case R.id.demand_on:
      // enable demand response
      if (activity.joined) {
        activity.mode = 3;
        activity.demandResponse = true;
        activity.delayDefrost = false;
      } else {
        String warning = activity.getResources().getString(R.string.You_can_not_use_the_Smart_Grid_feature_Please_check_your_refrigerator);
        ToastHelper.makeToast(activity, warning, Toast.LENGTH_SHORT).show();
        return;
      }
      break;
    case R.id.demand_off:
      // disable demand response
      if (activity.mode != 2) {
        activity.mode = 0;
      }
      activity.demandResponse = false;
      break;
    default:
      break;
    }
    
    activity.sendSmartSavingMode();
  }
}
