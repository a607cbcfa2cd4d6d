/*
 * Shows a short toast with a fixed string resource over the oven recipe detail activity. As a
 * Runnable, it can be handed to a Handler or runOnUiThread.
 */
package com.ralrovex.android.smartref.recipe;

import android.widget.Toast;
import com.ralrovex.android.fusion.view.ToastHelper;

final class OvenRecipeMessageToast implements Runnable {

    final OvenRecipeDetailActivity activity;

    /**
     * String resource id, fixed at construction and shown on each run.
     */
    private final int messageResource;

    OvenRecipeMessageToast(OvenRecipeDetailActivity activity, int messageResource) {
    	this.activity = activity;
        this.messageResource = messageResource;
    }
    
    @Override
    public void run() {
        ToastHelper.makeToast(activity, messageResource, Toast.LENGTH_SHORT).show();
    }
}
