/*
 * Answers a dialog on the ingredient screen: OK opens the Grocery screen, while cancel and dismiss
 * do nothing. The dialog and data arguments are not read.
 */
package com.ralrovex.android.smartref.recipe;

import android.app.Dialog;
import android.content.Intent;

import com.ralrovex.android.fusion.dialog.DialogCallback;
import com.ralrovex.android.smartref.grocery.Grocery;

final class RecipeIngredientGroceryListener implements DialogCallback {

    final RecipeIngredientActivity activity;

    RecipeIngredientGroceryListener(RecipeIngredientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(Dialog dialog, Object data) {
        // The intent is built from the base context rather than the activity.
        Intent intent = new Intent(activity.getBaseContext(), Grocery.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }

}
