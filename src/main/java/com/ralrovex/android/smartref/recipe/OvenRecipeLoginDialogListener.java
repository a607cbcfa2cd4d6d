/*
 * Answers the login prompt shown on the oven recipe screen. Cancel shows a send-cancelled toast,
 * OK starts the Login screen for a result, and dismiss does nothing.
 */
package com.ralrovex.android.smartref.recipe;

import android.app.Dialog;
import android.content.Intent;

import com.ralrovex.android.smartref.login.Login;
import com.ralrovex.android.fusion.dialog.DialogCallback;
import com.ralrovex.android.smartref.us.mp2012.R;

final class OvenRecipeLoginDialogListener implements DialogCallback {

    final OvenRecipeDetailActivity activity;

    OvenRecipeLoginDialogListener(OvenRecipeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    	activity.showToast(R.string.send_oven_cancel);
    }

    @Override
    public void onOk(Dialog dialog, Object data) {
        // 로그인 시작
        Intent intent = new Intent(activity, Login.class);
        // The extra is a flag for Login to read.
        intent.putExtra("intent.login.just_finish", true);
        // The activity's onActivityResult must match request code 2000 to recognise this login's
        // return.
        activity.startActivityForResult(intent, 2000);
    }

    @Override
    public void onDismiss() {
    }
}
