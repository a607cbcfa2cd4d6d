/*
 * Counts its own messages on RecipeMain's lifecycleState and shows the loading dialog on the
 * second message.
 */
package com.ralrovex.android.smartref.recipe;

import android.os.Handler;
import android.os.Message;

final class RecipeMainHandler extends Handler {

    final RecipeMain activity;

    RecipeMainHandler(RecipeMain activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.lifecycleState = activity.lifecycleState + 1;

        if(activity.lifecycleState == 2) {
            activity.showLoadingDialog();
        } else if(activity.lifecycleState > 2) {
            return;
        }

        // Each tick posts the next one second later through activity.handler, so counts 1 and 2
        // continue the chain and count 3 returns before reaching here.
        activity.handler.sendEmptyMessageDelayed(0, 1000L);
    }
}
