/*
 * Saves the remember checkbox; turning it off wipes the saved account, password and length and
 * forces auto login off, so auto is never on without remember.
 */
package com.ralrovex.android.smartref.login;

import android.content.SharedPreferences;
import android.view.View;

import com.ralrovex.android.fusion.view.CheckToggleListener;
import com.ralrovex.android.fusion.view.FusionCheckBox;
import com.ralrovex.android.smartref.us.mp2012.R;

final class RememberCheckListener implements CheckToggleListener {
    final Login login;

    RememberCheckListener(Login login) {
        this.login = login;
    }
    @Override
    public final void onToggle(View view, boolean nowChecked) {
        SharedPreferences.Editor editor = login.preferences.edit();
        editor.putBoolean("remember", nowChecked);
        if (nowChecked == false) {
            // This writes nulls and 0 through its own editor and commit, separate from the flags
            // committed below.
            login.savePreferences(null, null, 0);
            FusionCheckBox auto = (FusionCheckBox)login.findViewById(R.id.check_auto);
            auto.setChecked(false);
            editor.putBoolean("auto", false);
        }
        editor.commit();
    }
}
