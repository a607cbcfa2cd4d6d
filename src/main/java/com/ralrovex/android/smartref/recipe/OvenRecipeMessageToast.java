package com.ralrovex.android.smartref.recipe;

import com.ralrovex.android.fusion.view.FusionNToast;

/**
 * Posts a one-off toast for a string resource; it must run on the UI thread.
 */
final class OvenRecipeMessageToast implements Runnable {

    final OvenRecipeDetailActivity activity;

    private final int messageResource;

    OvenRecipeMessageToast(OvenRecipeDetailActivity activity, int messageResource) {
    	this.activity = activity;
        this.messageResource = messageResource;
    }
    
    @Override
    public void run() {
        FusionNToast.makeText(activity, messageResource, 0).show();
    }
}
