/*
 * Main-thread handler that receives device replies as messages, passes their JSON payload bytes to
 * the activity's parse methods, and closes or swaps the waiting dialogs based on the result.
 */
package com.ralrovex.android.smartref.refmanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class SmartSavingHandler extends Handler {
  final SmartSavingActivity activity;
  
  SmartSavingHandler(SmartSavingActivity activity) {
    super();
    this.activity = activity;
  }
  
  /**
   * Handles control replies (what 2) and status replies (what 4); every message is dropped while
   * the activity is paused.
   */
  public final void handleMessage(Message msg) {
    Bundle bundle = msg.getData();
    boolean foo = false;
    if(!activity.paused) {
      switch (msg.what) {
      case 2:
        // A missing bundle counts as failure: dialog 200 is removed and dialog 0x12C, which is
        // 300, is shown instead.
        if (bundle != null) {
          byte[] data = bundle.getByteArray("JSON");
          foo = activity.handleSetResponse(data);
        } else {
          activity.removeDialog(200);
          activity.showDialog(0x12C);
        }
        // Dialog 200 is removed only when handleSetResponse returns true; when it returns false
        // the dialog is left open here.
        if (foo) {
          activity.removeDialog(200);
        }
        break;
      case 4:
        // Same flow as control, but for status dialog 201.
        if (bundle != null) {
          byte[] data = bundle.getByteArray("JSON");
          foo = activity.handleStatusResponse(data);
        } else {
          activity.removeDialog(201);
          activity.showDialog(0x12C);
        }
        if (foo) {
          activity.removeDialog(201);
        }
        break;
      default:
        break;
      }
      super.handleMessage(msg);
    }
  }
}
